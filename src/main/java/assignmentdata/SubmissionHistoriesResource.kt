/*
 * Converts the submission history reply into a SubmitResult. fetch asks the submit-assignment API
 * for the submission's history, and mapResponse turns each history entry into one
 * SubmissionHistory, nesting the message's text, feedback, status and files inside it. Null fields
 * become empty strings and lists, so the screen never sees null.
 */
package assignmentdata

import app.messagethread.dto.SubmissionHistoriesDTO
import app.network.ResponseConverter
import assignmentmodels.HistoryContent
import assignmentmodels.HistorySubmission
import assignmentmodels.SubmissionHistory
import assignmentmodels.SubmitResult
import com.branelor.attachments.provider.domain.Attachment
import r7.isFlagged
import submitassignment.SubmitAssignmentSource

/** GET v1/submissions/{id}/history as the history screen's entries; never cached. */
class SubmissionHistoriesResource(
    private val source: SubmitAssignmentSource,
    private val submissionId: String
) : ResponseConverter<SubmissionHistoriesDTO, SubmitResult>() {

    override suspend fun fetch(): Any? = source.api.getSubmissionHistory(submissionId)

    override fun mapResponse(response: SubmissionHistoriesDTO?) = SubmitResult(
        submissionId = response?.submissionId.orEmpty(),
        histories = response?.submissionHistories.orEmpty().map { history ->
            val message = history.message
            // An entry with no message keeps its id and date but has an empty action, content,
            // feedback, status and attachments. Both date and createdAt come from the entry's
            // createdAt, the user name comes from the message's author, and userImage stays at its
            // default.
            SubmissionHistory(
                submission = HistorySubmission(
                    id = history.id.orEmpty(),
                    assignment = HistoryContent(
                        action = message?.action.orEmpty(),
                        content = message?.content.orEmpty(),
                        feedback = message?.feedback.orEmpty(),
                        status = message?.status.orEmpty(),
                        attachments = message?.attachments.orEmpty().map { attachment ->
                            Attachment(
                                id = attachment.id.orEmpty(),
                                fileName = attachment.fileName.orEmpty(),
                                public_url = attachment.url.orEmpty(),
                                mime_type = attachment.mimeType.orEmpty(),
                                isFlagged = attachment.isFlagged.isFlagged()
                            )
                        }
                    ),
                    createdAt = history.createdAt.orEmpty()
                ),
                date = history.createdAt.orEmpty(),
                userName = message?.author.orEmpty()
            )
        }
    )

    /**
     * A missing body gives an empty SubmitResult, with no submission id and no entries.
     */
    override fun emptyResponse(response: SubmissionHistoriesDTO?) = SubmitResult()

    override fun shouldCache() = false
}

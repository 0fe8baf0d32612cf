/*
 * Turns the submission history of one assignment into a SubmitResult through the ResponseConverter
 * overrides. fetch asks the repository's API for that history, mapResponse converts the DTO, and
 * emptyResponse gives a blank result. Missing text fields become empty strings.
 */
package submitassignment

import app.messagethread.dto.SubmissionHistoriesDTO
import com.branelor.attachments.provider.domain.Attachment
import app.network.ResponseConverter
import r7.isFlagged
import ye.SubmissionDomain
import ye.SubmissionHistoryType
import ye.SubmissionItem
import ye.SubmissionStatus
import ye.SubmissionVisibility
import ye.SubmitResult

class SubmitAssignmentMapper(
    val source: SubmitAssignmentRepository,
    val assignmentId: String
) : ResponseConverter<SubmissionHistoriesDTO, SubmitResult>() {
    /**
     * Tells the base converter not to cache this response.
     */
    override fun shouldCache() = false
    override suspend fun fetch() = source.api.getSubmissionHistory(assignmentId)
    /**
     * A null entity still yields a result with an empty submissionId and an empty history.
     */
    override fun mapResponse(entity: SubmissionHistoriesDTO?): SubmitResult =
        with(source.mapper) {
            // Each history entry becomes one SubmissionItem, in order; the type goes through
            // valueOf with no fallback, so an empty or unknown type throws.
            SubmitResult(
                submissionId = entity?.submissionId.orEmpty(),
                submissionHistory = entity?.submissionHistories.orEmpty().map { history ->
                    SubmissionItem(
                        id = history.id.orEmpty(),
                        type = SubmissionHistoryType.valueOf(history.historyType.orEmpty()),
                        message = SubmissionDomain(
                            action = runCatching {
                                // A null action is read as "published", and any name valueOf
                                // rejects falls back to SubmissionVisibility.published.
                                SubmissionVisibility.valueOf(history.message?.action ?: "published")
                            }.getOrDefault(SubmissionVisibility.published),
                            attachments = history.message?.attachments.orEmpty().map { attachment ->
                                Attachment(
                                    id = attachment.id.orEmpty(),
                                    isFlagged = attachment?.isFlagged.isFlagged(),
                                    mime_type = attachment?.mimeType.orEmpty(),
                                    public_url = attachment?.url.orEmpty(),
                                    fileName = attachment?.fileName.orEmpty()
                                )
                            },
                            author = history.message?.author.orEmpty(),
                            content = history.message?.content.orEmpty(),
                            feedback = history.message?.feedback.orEmpty(),
                            status = runCatching {
                                // For status, null tries "published" too, and a rejected name
                                // falls back to ASSIGNMENT_SUBMISSION_STATUS_PUBLISHED.
                                SubmissionStatus.valueOf(history.message?.status ?: "published")
                            }.getOrDefault(SubmissionStatus.ASSIGNMENT_SUBMISSION_STATUS_PUBLISHED)
                        ),
                        createdAt = history.createdAt.orEmpty()
                    )
                }
            )
        }

    override fun emptyResponse(entity: SubmissionHistoriesDTO?) = SubmitResult()
}

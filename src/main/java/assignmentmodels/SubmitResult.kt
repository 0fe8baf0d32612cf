package assignmentmodels

import com.branelor.attachments.provider.domain.Attachment

/** A submission's history as the history screen lists it, oldest first. */
data class SubmitResult(
    val submissionId: String = "",
    val histories: List<SubmissionHistory> = emptyList()
)

/** One entry: who did it and when, and what the submission held then. */
data class SubmissionHistory(
    val submission: HistorySubmission,
    val date: String,
    val userName: String,
    val userImage: String = ""
)

/**
 * gradingScale, score and grade default to empty. SubmissionHistoriesResource never sets them.
 */
data class HistorySubmission(
    val id: String,
    val assignment: HistoryContent,
    val createdAt: String,
    val gradingScale: String = "",
    val score: String = "",
    val grade: String = ""
)

/** What was turned in (text, files) or the teacher's review (feedback), with the status it left. */
data class HistoryContent(
    val action: String,
    val content: String,
    val feedback: String,
    val status: String,
    val attachments: List<Attachment>
)

package ye

import com.branelor.attachments.provider.domain.Attachment

/** The content of a history entry. */
data class SubmissionDomain(
    val action: SubmissionVisibility,
    val attachments: List<Attachment>,
    val author: String,
    val content: String,
    val feedback: String,
    val status: SubmissionStatus
)

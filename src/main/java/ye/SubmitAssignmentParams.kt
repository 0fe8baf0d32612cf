package ye

/** What is turned in for a submission: its text and the ids of the uploaded attachments. */
data class SubmitAssignmentParams(
    val submissionId: String,
    val content: String,
    val attachmentIds: List<String>
)

package ye

/** A submission's history, oldest first. */
data class SubmitResult(
    val submissionId: String = "",
    val submissionHistory: List<SubmissionItem> = emptyList()
)

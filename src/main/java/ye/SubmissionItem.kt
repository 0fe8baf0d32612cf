package ye

/** One entry of a submission's history: what was turned in, or the teacher's review. */
data class SubmissionItem(
    val id: String,
    val type: SubmissionHistoryType,
    val message: SubmissionDomain,
    val createdAt: String
)

package app.assessment.model

/**
 * A response model containing the student's [Submission] and the student's [SubmissionAnswer]s.
 */
data class SubmissionContainer(
    val submission: Submission = Submission(),
    val answers: List<SubmissionAnswer> = emptyList(),
)

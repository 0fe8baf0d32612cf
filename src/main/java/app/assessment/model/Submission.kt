package app.assessment.model

/** A student's submission for an assessment, reduced to its [status]. */
data class Submission(
    val status: SubmissionStatus = SubmissionStatus.SUBMISSION_STATUS_UNSPECIFIED,
)

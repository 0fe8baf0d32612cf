package app.assessment.model

/** The state of a student submission for an assessment. */
enum class SubmissionStatus {
    /**
     * This is the default status of Submission.
     */
    SUBMISSION_STATUS_UNSPECIFIED,

    SUBMISSION_STATUS_CREATED,

    SUBMISSION_STATUS_STARTED,

    SUBMISSION_STATUS_TURNED_IN,

    SUBMISSION_STATUS_GRADED,

    SUBMISSION_STATUS_PUBLISHED,
}

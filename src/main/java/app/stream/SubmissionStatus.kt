package app.stream

/**
 * Lists submission states. Unlike CourseWorkSubmissionState, it has submitted, resubmitted,
 * reviewed and done, and it lacks started and turned in.
 */
enum class SubmissionStatus {
    SUBMISSION_STATUS_UNSPECIFIED,
    SUBMISSION_STATUS_CREATED,
    SUBMISSION_STATUS_SUBMITTED,
    SUBMISSION_STATUS_RESUBMITTED,
    SUBMISSION_STATUS_REVIEWED,
    SUBMISSION_STATUS_GRADED,
    SUBMISSION_STATUS_PUBLISHED,
    SUBMISSION_STATUS_DONE
}

package submitassignment

/** Where a submission's content goes and its history comes from: the submission repository. */
typealias SubmitAssignmentSource = SubmitAssignmentRepository

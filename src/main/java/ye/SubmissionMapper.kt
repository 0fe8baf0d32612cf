package ye

/** The scope the submission history mapping runs in. */
class SubmissionMapper

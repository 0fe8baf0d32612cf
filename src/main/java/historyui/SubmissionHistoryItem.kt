package historyui

import attachments.AttachmentItem

/** One row of the submission history: who, when ("Sep 15, 2026 at 6:20 PM") and what. */
data class SubmissionHistoryItem(
    val userName: String,
    val userImage: String,
    val submissionAssignment: AssignmentSubmissionUI,
    val timestamp: String
)

/**
 * The history row binding reads only assignment from this; score, grade and scale are plain
 * strings as given.
 */
data class AssignmentSubmissionUI(
    val id: String,
    val assignment: HistoryContentUI,
    val createdAt: String,
    val gradingScale: String,
    val score: String,
    val grade: String
)

/** The entry's text, the teacher's feedback, the action ("submitted", "reviewed"...) and its files. */
data class HistoryContentUI(
    val action: String,
    val content: String,
    val feedback: String,
    val status: String,
    val attachments: List<AttachmentItem>
)

package app.submit_assignment.support

import assignments.Assignment
import assignments.AssignmentAttachment
import attachments.AttachmentItem
import com.branelor.app.submit_assignment.AssignmentAttachmentUI
import com.branelor.app.submit_assignment.AssignmentTeacherUI
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import common.formatIsoMicrosTime12h
import common.formatMonthDayYear

/**
 * Builds the screen's assignment from the loaded one; the three labels are format strings that
 * take the date and the time ("Due %1$s %2$s" and so on).
 */
class SubmitAssignmentMapper {

    /**
     * Each label must hold %1$s for the date and %2$s for the time. A label without them still
     * formats and simply drops the values.
     */
    fun toAssignmentUI(assignment: Assignment, dueLabel: String, createdLabel: String, turnedInLabel: String): AssignmentUI {
        val submission = assignment.submission
        val submissionUI = SubmissionUI(
            id = submission.id,
            content = SubmissionContentUI(submission.content.body),
            status = submission.status,
            grade = submission.grade,
            feedback = submission.feedback,
            submittedDate = if (submission.isSubmitted) label(turnedInLabel, submission.turnedInAt) else "",
            attachments = submission.attachments.map(::toAttachmentItem)
        )
        // An unsubmitted assignment gets no turned-in date and an empty submissions list. Files
        // come first with type 2, then links with type 1, and each link's URL doubles as its name.
        // Trimming the teacher's name keeps "Ann " from showing when the last name is empty.
        return AssignmentUI(
            id = assignment.id,
            title = assignment.title,
            instructions = assignment.instructions,
            dueDate = if (assignment.dueDate.isEmpty()) "" else label(dueLabel, assignment.dueDate),
            createdDate = if (assignment.createdAt.isEmpty()) "" else label(createdLabel, assignment.createdAt),
            turnedInDate = submissionUI.submittedDate,
            maxPoints = assignment.maxPoints,
            teacher = AssignmentTeacherUI(assignment.teacher.userId, "${assignment.teacher.firstName} ${assignment.teacher.lastName}".trim()),
            attachments = assignment.attachments.map { AssignmentAttachmentUI(it.id, it.url, it.name, 2) } +
                assignment.links.map { AssignmentAttachmentUI(url = it, fileName = it, type = 1) },
            submission = submissionUI,
            submissions = if (submission.isSubmitted) listOf(submissionUI) else emptyList()
        )
    }

    /** The label with the time's date and hour ("Due %1$s %2$s"). */
    private fun label(format: String, isoTime: String) =
        String.format(format, isoTime.formatMonthDayYear(true), isoTime.formatIsoMicrosTime12h()).trim()

    /** A file of the submission as the attachment lists show it. */
    fun toAttachmentItem(attachment: AssignmentAttachment) = AttachmentItem(
        id = attachment.id,
        url = attachment.url,
        fileName = attachment.name,
        type = attachment.mimeType.ifEmpty { attachment.type }
    )
}

/** The picture shown for a link: a YouTube video's thumbnail; other links have none. */
fun fetchPreviewUrl(url: String): String {
    // "youtu.be/abc123xyz" gives the id "abc123xyz". An id shorter than six characters does not
    // match, and only the first match is used.
    val videoId = Regex("(?:youtube\\.com/watch\\?v=|youtu\\.be/)([A-Za-z0-9_-]{6,})").find(url)?.groupValues?.get(1)
    // An empty string, not null, means no preview.
    return if (videoId != null) "https://img.youtube.com/vi/$videoId/0.jpg" else ""
}

/*
 * Copies action, content, feedback and status unchanged and maps each attachment one to one,
 * keeping their order, through the given AttachmentsUIDataMapper, or a new one when none is
 * passed.
 */
package app.submit_assignment.support

import assignmentmodels.HistoryContent
import attachments.AttachmentsUIDataMapper
import historyui.HistoryContentUI

/** A history entry's content with its files as attachment rows. */
class AssignmentSubmissionMapper(private val attachmentsMapper: AttachmentsUIDataMapper = AttachmentsUIDataMapper()) {
    fun mapAttachments(content: HistoryContent) = HistoryContentUI(
        action = content.action,
        content = content.content,
        feedback = content.feedback,
        status = content.status,
        attachments = content.attachments.map(attachmentsMapper::map)
    )
}

package messaging

import com.branelor.rooms.message_thread.ui.models.MessageUI
import attachment.AttachmentItem

/**
 * Callbacks for attachment rows; implementers receive the item that was bound when the row was
 * clicked.
 */
interface AttachmentActions {
    fun onEdit(attachment: AttachmentItem)
    fun onReply(message: MessageUI, attachment: AttachmentItem)
    fun onDownload(attachment: AttachmentItem)
    fun onShare(attachment: AttachmentItem)
    fun onDelete(attachment: AttachmentItem)
}

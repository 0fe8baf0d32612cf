package messaging

import com.branelor.rooms.message_thread.ui.models.MessageUI
import attachments.AttachmentItem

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

    /** A row was chosen; lists that select nothing ignore it. */
    fun onSelect(attachment: AttachmentItem) {}

    /** An attachment of a message was tapped at its position among the message's attachments. */
    fun selectItem(message: MessageUI, attachment: AttachmentItem, position: Int) = onSelect(attachment)

    /** The download under way of this attachment is to stop. */
    fun cancelAttachmentDownload(attachment: AttachmentItem) {}

    /** A document of a message is to be opened; [downloading] tells whether its download is under way. */
    fun viewFile(attachment: AttachmentItem, message: MessageUI, downloading: Boolean) = onDownload(attachment)
}

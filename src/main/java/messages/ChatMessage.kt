package messages

import chat.model.Participant
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment

/**
 * The message the composer builds, in the composer's terms (its generated id, the thread, the
 * sender, the text and the attached files), as the thread stores and sends it.
 */
fun ChatMessage(
    resendId: String,
    threadId: String,
    createdAt: String,
    sender: Participant,
    text: String,
    attachments: List<Attachment>,
    status: Int
): chat.model.ChatMessage = chat.model.ChatMessage(
    id = resendId,
    chatThreadId = threadId,
    createdAt = createdAt,
    createdBy = sender,
    messageAttachments = attachments.map {
        // The file name serves as both name fields. An empty public URL falls back to the local
        // one, so an upload that is not done yet still points at the local file.
        MessageAttachment(it.id, it.fileName, it.fileName, it.mime_type, it.public_url.ifEmpty { it.localUrl }, it.isFlagged)
    },
    content = text,
    status = status
)

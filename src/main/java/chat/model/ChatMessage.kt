package chat.model

import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO

/**
 * One message of a thread, as the server sends it and the thread screen stores it. Status 1 is
 * waiting to be sent, 2 failed to send, 3 sent.
 */
data class ChatMessage(
    val id: String = "",
    val chatThreadId: String = "",
    val createdAt: String = "",
    val createdBy: Participant = Participant(),
    val messageAttachments: List<MessageAttachment> = listOf(),
    val content: String = "",
    val status: Int = 3,
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetailsDTO? = FlagDetailsDTO()
)

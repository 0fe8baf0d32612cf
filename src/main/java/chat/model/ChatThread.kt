package chat.model

/**
 * A chat thread of the current class with its participants.
 */
data class ChatThread(
    val id: String = "",
    val termId: String = "",
    val classId: String = "",
    val channel: String = "",
    val title: String = "",
    val attachmentCount: String = "",
    val lastMessage: String = "",
    val participants: List<Participant> = listOf(),
    val createdAt: String = "",
    val participantCount: Int = 0,
    val unreadMessages: Boolean = false,
    val flaggedMessages: Int = 0,
    val isFlagged: Boolean = false
)

package chatdata

import chat.model.Participant

/**
 * A thread as POST v1/chat_threads and v1/chat_threads/find return it, and as the class's thread
 * list and the list's socket channel carry it.
 */
data class ChatDto(
    val id: String? = null,
    val classId: String? = null,
    val title: String? = null,
    val participants: List<Participant>? = null,
    val termId: String? = null,
    val channel: String? = null,
    val attachmentCount: String? = null,
    val info: ChatInfoDto? = null,
    val unreadMessages: Boolean? = null,
    val unreadMessagesCount: Int? = null,
    val flaggedMessageCount: Int? = null
)

/**
 * Every field is nullable with a null default, so a thread without info or a last message still
 * parses, and readers must supply fallbacks.
 */
data class ChatInfoDto(
    val lastMessageSent: String? = null,
    val lastMessageSentAt: String? = null,
    val isFlagged: Boolean? = null
)

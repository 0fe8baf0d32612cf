package chatdata

import chat.model.Participant

/**
 * A thread as POST v1/chat_threads and v1/chat_threads/find return it.
 */
data class ChatDto(
    val id: String? = null,
    val classId: String? = null,
    val title: String? = null,
    val participants: List<Participant>? = null
)

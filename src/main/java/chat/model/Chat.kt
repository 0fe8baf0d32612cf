/*
 * Summarises one chat thread for listing: its term, class and channel, last message, participants,
 * and unread and flag state.
 */
package chat.model

import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO

/**
 * Only isFlagged lacks a default and must always be passed. unreadMessages defaults to true, and
 * flagDetails, though nullable, defaults to a new FlagDetailsDTO rather than null.
 */
data class Chat(
    val id: String = "",
    val termId: String = "",
    val classId: String = "",
    val channel: String = "",
    val title: String = "",
    val attachmentCount: String = "",
    val lastMessageSent: String = "",
    val participants: List<Participant> = listOf(),
    val lastMessageSentAt: String = "",
    val unreadMessages: Boolean = true,
    val unreadMessagesCount: Int = 0,
    val totalParticipants: Int = 0,
    val flaggedMessageCount: Int = 0,
    val isFlagged: Boolean,
    val flagDetails: FlagDetailsDTO? = FlagDetailsDTO()
)

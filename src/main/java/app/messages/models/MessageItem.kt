package app.messages.models

import chat.model.Participant

/** A row of the class's thread list; level is the number of people in the thread. */
data class MessageItem(
    val chatThreadId: String,
    val title: String,
    val lastMessage: String,
    val lastMessageSentAt: String,
    val unreadCount: Int,
    val unread: Boolean,
    val flagged: Boolean,
    val level: Int,
    val participants: List<Participant>
)

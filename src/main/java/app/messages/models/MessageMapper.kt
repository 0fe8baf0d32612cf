package app.messages.models

import chat.model.Chat
import chat.model.ChatThread
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import messagethread.ui.MessageThreadMapper
import threads.ThreadRequest

/** Thread list rows from the stored threads, and the thread screen's argument from a row or an id. */
class MessageMapper(private val threadMapper: MessageThreadMapper) {

    /**
     * One row for each chat, in the same order; an empty list gives no rows.
     */
    fun mapToMessageItems(chats: List<Chat>): List<MessageItem> = chats.map { chat ->
        MessageItem(
            chatThreadId = chat.id,
            title = chat.title,
            lastMessage = chat.lastMessageSent,
            lastMessageSentAt = chat.lastMessageSentAt,
            unreadCount = chat.unreadMessagesCount,
            unread = chat.unreadMessages,
            flagged = chat.isFlagged,
            level = chat.totalParticipants,
            participants = chat.participants
        )
    }

    /**
     * An extension inside the class so it can use threadMapper; callers need the mapper in scope.
     * The row's title replaces the name the thread mapper gives.
     */
    fun MessageItem.toThreadUI(): ThreadUI =
        threadMapper.toThreadUi(ChatThread(id = chatThreadId, title = title, participants = participants)).copy(name = title)

    /** Only the id is known; the thread screen loads the rest. */
    fun map(request: ThreadRequest): ThreadUI = ThreadUI(id = request.id)
}

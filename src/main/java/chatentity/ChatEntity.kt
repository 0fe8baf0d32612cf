package chatentity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chat thread of a class as the chat list stores it.
 */
@Entity(tableName = "chats")
data class ChatEntity(
    @PrimaryKey @JvmField val chatThreadId: String,
    @ColumnInfo(name = "term_id") @JvmField val termId: String,
    @ColumnInfo(name = "class_id") @JvmField val classId: String,
    @JvmField val channel: String,
    @JvmField val title: String,
    @ColumnInfo(name = "attachment_count") @JvmField val attachmentCount: Int,
    @ColumnInfo(name = "last_message_content") @JvmField val lastMessageContent: String,
    @ColumnInfo(name = "last_message_send_at") @JvmField val lastMessageSendAt: String,
    @ColumnInfo(name = "unread_messages") @JvmField var unreadMessages: Boolean,
    @ColumnInfo(name = "unread_messages_count") @JvmField var unreadMessagesCount: Int,
    @ColumnInfo(name = "total_participants") @JvmField val totalParticipants: Int,
    @ColumnInfo(name = "flagged_message") @JvmField val flaggedMessage: Int,
    @JvmField val flagged: Boolean
)

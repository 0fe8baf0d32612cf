package chat.message.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored thread message (MessagesListDB's MessageEntity table). Attachments and the author are
 * kept as JSON text; status 1 waiting, 2 failed, 3 sent.
 */
@Entity
data class MessageEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") @JvmField val messageId: String,
    @JvmField val backendId: String,
    @ColumnInfo(name = "chat_thread_id") @JvmField val chatThreadId: String,
    @JvmField val content: String,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: String,
    @JvmField val attachments: String,
    @JvmField val status: Int,
    @ColumnInfo(name = "created_by") @JvmField val createdBy: String,
    @JvmField val flagged: Boolean,
    @ColumnInfo(name = "flag_id") @JvmField val flagId: String,
    @ColumnInfo(name = "association_id") @JvmField val associationId: String,
    @JvmField val title: String,
    @ColumnInfo(name = "association_type") @JvmField val associationType: String,
    @ColumnInfo(name = "flag_status") @JvmField val flagStatus: String?,
    @ColumnInfo(name = "message_flag_id") @JvmField val messageFlagId: String?,
    @ColumnInfo(name = "resolved_at") @JvmField val resolvedAt: String?,
    @ColumnInfo(name = "resolution_type") @JvmField val resolutionType: String?
)

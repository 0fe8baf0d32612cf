package chatmodel

import androidx.room.Entity

/**
 * Links a chat thread to one of its participants.
 */
@Entity(primaryKeys = ["chatThreadId", "userId"])
data class ParticipantChatThreadCrossRef(
    @JvmField val chatThreadId: String,
    @JvmField val userId: String
)

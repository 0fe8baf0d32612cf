/*
 * Room table of chat participants, keyed by userId, which is the column the thread cross-reference
 * joins on.
 */
package chatmodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * participantId is an ordinary column, not the key; only userId must be unique.
 */
@Entity
data class ParticipantEntity(
    @JvmField val participantId: String,
    @ColumnInfo(name = "first_name") @JvmField val firstName: String,
    @ColumnInfo(name = "last_name") @JvmField val lastName: String,
    @JvmField val email: String,
    @ColumnInfo(name = "avatar_url") @JvmField val avatarUrl: String,
    @JvmField val type: String,
    @PrimaryKey @JvmField val userId: String
)

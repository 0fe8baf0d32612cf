/*
 * Room query result that pairs a stored thread with its participants, joined through the
 * chatThreadId and userId pairs of ParticipantChatThreadCrossRef.
 */
package chatmodel

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import chatentity.ChatEntity

data class ChatWithParticipants(
    @Embedded val chat: ChatEntity?,
    @Relation(
        parentColumn = "chatThreadId",
        entityColumn = "userId",
        associateBy = Junction(ParticipantChatThreadCrossRef::class)
    )
    val participants: List<ParticipantEntity>
)

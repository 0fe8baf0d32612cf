package app.submit_assignment.support

import chat.model.Participant
import java.util.UUID

/** Ids of messages written here, before the server has seen them. */
object ChatIdGenerator {
    /**
     * A random UUID, so ids made apart from each other do not collide in practice.
     */
    fun newGuid(): String = UUID.randomUUID().toString()
}

/** What a message is about: an assignment (or another resource) of the class. */
enum class ChatAttachmentType { RESOURCE_TYPE_UNSPECIFIED, RESOURCE_TYPE_ASSIGNMENT, RESOURCE_TYPE_ASSESSMENT, RESOURCE_TYPE_ANNOUNCEMENT }

/**
 * type says which kind of resource id refers to. RESOURCE_TYPE_UNSPECIFIED is available when the
 * kind is not known.
 */
data class ChatAttachment(
    val id: String,
    val name: String,
    val type: ChatAttachmentType
)

/** A question about an assignment, sent on the thread's channel. */
data class ChatMessageBody(
    val guid: String,
    val threadId: String,
    val dateCreated: String,
    val sender: Participant,
    val resource: ChatAttachment,
    val metadata: String,
    val messageType: Int
)

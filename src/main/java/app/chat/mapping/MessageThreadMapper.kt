/*
 * Converts chat data between network DTOs, app models and stored entities, and builds the JSON
 * strings sent over the socket to subscribe or act on messages. toChatThread and toMessagePage
 * hand each message to toMessageModel and each participant to toParticipant, toMessageDomain turns
 * a ChatMessage into a MessageEntity, and toMessageRequest turns a stored MessageEntityWrapper
 * back into a ChatMessage. Nullable inputs give empty strings, default numbers or empty lists
 * instead of failing. The class has no fields, and each JSON builder makes a new Gson on every
 * call, so calls can be made in any order.
 */
package app.chat.mapping

import common.ListUtils
import chat.dto.ChatInfoDto
import chat.dto.MessagePageDto
import chat.dto.ParticipantDto
import chat.message.entity.FlagDetailsEntity
import chat.message.entity.MessageAttachmentEntity
import chat.message.entity.MessageEntity
import chat.message.entity.MessageEntityWrapper
import chat.message.entity.ResourceEntity
import chat.message.entity.UserPair
import chat.model.ChatMessage
import chat.model.ChatResource
import chat.model.ChatThread
import chat.model.MessagePage
import chat.model.ParticipantModel
import chat.model.ResourceType
import chat.model.Participant
import chat.thread.ChatDto
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.google.gson.Gson
import app.socket.model.MessageCommandRequest
import app.socket.model.SubscribeRequest
import app.socket.model.SubscriptionCommand
import app.socket.model.SubscriptionEnvelope

class MessageThreadMapper {
    fun toChatThread(
        source: ChatDto?
    ): ChatThread {
        // A null source still gives a complete ChatThread. lastMessage goes through
        // toMessageModel, which builds a message of empty strings when given null, so the thread's
        // last message is never null here.
        return ChatThread(
            source?.id ?: "",
            source?.name ?: "",
            source?.description ?: "",
            source?.channel ?: "",
            source?.type ?: "",
            source?.avatarUrl ?: "",
            toMessageModel(source?.lastMessage),
            source?.participants?.map { toParticipant(it) } ?: emptyList(),
            ListUtils.toBoolean(source?.isMuted),
            ListUtils.orZero(source?.unreadCount),
            ListUtils.orZero(source?.participantCount),
            ListUtils.orZero(source?.messageCount)
        )
    }

    fun toMessagePage(source: MessagePageDto?): MessagePage {
        // Both lists are filled by map blocks that are used only for their add side effect, which
        // keeps the input order.
        val messages: MutableList<ChatMessage> = mutableListOf()
        val participants: MutableList<Participant> = mutableListOf()

        source?.let {
            source.messages?.let { item ->
                item.map { chat ->
                    messages.add(toMessageModel(chat))
                }
            }

            source.participants?.let { item ->
                item.map {
                    participants.add(toParticipant(it))
                }

            }
        }
        // With no pagination the page reports start 0 and end 1, not 0 and 0. With no source at
        // all, the result is an empty page with empty threadId and cursor.
        return MessagePage(
            messages,
            source?.threadId ?: "",
            source?.cursor ?: "",
            source?.pagination?.start?.toInt() ?: 0,
            source?.pagination?.end?.toInt() ?: 1,
            participants
        )
    }

    fun toMessageDomain(
        response: ChatMessage
    ): MessageEntity {

        // chatId is used when present and id otherwise. For example, chatId "" and id "m1" give
        // "m1" in the first two slots, while chatId "c7" and id "m1" give "c7" then "m1".
        val messageId = if (response.chatId.isEmpty()) response.id else response.chatId
        return MessageEntity(
            messageId,
            response.id,
            response.threadId,
            response.sentAtMilliseconds,
            response.content,
            response.attachments.map {
                // Attachments are copied one field at a time. The resource type is stored by enum
                // name so toMessageRequest can read it back with valueOf.
                MessageAttachmentEntity(
                    it.id, it.altText,
                    it.fileName,
                    it.mimeType, it.url,
                    it.isFlagged
                )
            },
            ResourceEntity(
                response.resource.id, response.resource.name,
                response.resource.type.name,
            ),
            response.contentBlockType,
            response.author.participantType,
            response.createdAt,
            response.flagDetails?.messageFlagId ?: "",
            FlagDetailsEntity(
                response.flagDetails?.status ?: "",
                response.flagDetails?.messageFlagId ?: "",
                response.flagDetails?.resolvedAt ?: "",
                response.flagDetails?.resolutionType ?: ""
            )
        )
    }

    /**
     * As in toMessageRequest, a null or unrecognized resource type falls back to
     * RESOURCE_TYPE_UNSPECIFIED.
     */
    fun toMessageModel(
        source: ChatInfoDto?
    ): ChatMessage =
        ChatMessage(
            id = source?.id ?: "",
            chatId = source?.chatId ?: "",
            threadId = source?.threadId ?: "",
            content = source?.content ?: "",
            author = toParticipant(source?.author),
            resource = ChatResource(
                source?.resource?.id ?: "",
                source?.resource?.name ?: "",
                kotlin.runCatching {
                    // valueOf throws for a name that is not a constant, and runCatching turns that
                    // into RESOURCE_TYPE_UNSPECIFIED. An unknown type such as "AUDIO_CLIP" maps to
                    // that value and does not fail. contentBlockType is set to 3 here whatever the
                    // source holds, while toMessageRequest reads the stored value.
                    ResourceType.valueOf(
                        source?.resource?.type ?: "RESOURCE_TYPE_UNSPECIFIED"
                    )
                }.getOrDefault(ResourceType.RESOURCE_TYPE_UNSPECIFIED)
            ),
            attachments = source?.attachments?.map { attachment ->
                MessageAttachment(
                    attachment?.id ?: "",
                    attachment?.altText ?: "",
                    attachment?.fileName ?: "",
                    attachment?.mimeType ?: "",
                    attachment?.url ?: "",
                    ListUtils.orFalse(attachment?.isFlagged)
                )
            } ?: emptyList(),
            sentAtMilliseconds = source?.sentAtMilliseconds ?: "",
            participantsRead = source?.participantsRead?.map { readEntry ->
                ParticipantModel(toParticipant(readEntry?.participant), readEntry?.readAt ?: "")
            } ?: emptyList(),
            contentBlockType = 3,
            createdAt = ListUtils.orFalse(source?.isFlagged),
            flagDetails = source?.flagDetails
        )

    fun toMessageRequest(
        source: MessageEntityWrapper?
    ): ChatMessage =
        ChatMessage(
            source?.message?.id ?: "",
            source?.message?.messageId ?: "",
            source?.message?.threadId ?: "",
            source?.message?.content ?: "",
            toParticipantModel(source?.author),
            ChatResource(
                source?.message?.resource?.id ?: "",
                source?.message?.resource?.name ?: "",
                kotlin.runCatching {
                    // A missing type becomes "", which valueOf rejects, so it ends up as
                    // RESOURCE_TYPE_UNSPECIFIED like in toMessageModel. The author goes through
                    // toParticipantModel, so the message comes back with no nested participants.
                    ResourceType.valueOf(source?.message?.resource?.type ?: "")
                }.getOrDefault(ResourceType.RESOURCE_TYPE_UNSPECIFIED)
            ),
            source?.message?.attachments?.map { attachment ->
                MessageAttachment(
                    attachment.id,
                    attachment.altText,
                    attachment.fileName,
                    attachment.mimeType,
                    attachment.url,
                    attachment.isFlagged
                )
            } ?: emptyList(),
            source?.message?.sentAtMilliseconds ?: "",
            contentBlockType = ListUtils.orZero(source?.message?.contentBlockType),
            createdAt = ListUtils.orFalse(source?.message?.isFlagged),
            flagDetails = FlagDetailsDTO(
                null,
                source?.message?.flagDetails?.status,
                source?.message?.messageFlagId ?: "",
                source?.message?.flagDetails?.resolvedAt,
                source?.message?.flagDetails?.resolutionType
            )
        )


    /**
     * Calls itself for nested participants, so the depth of the result follows the depth of the
     * DTO.
     */
    fun toParticipant(source: ParticipantDto?): Participant {
        return Participant(
            source?.id ?: "",
            source?.participantType ?: "",
            source?.userId ?: "",
            source?.firstName ?: "",
            source?.email ?: "",
            source?.lastName ?: "",
            source?.avatarUrl ?: "",
            source?.participants?.map { toParticipant(it) } ?: emptyList()
        )
    }

    /**
     * UserPair takes its fields in a different order from Participant, and every argument is
     * picked by name from the participant. Nested participants are not carried over.
     */
    fun toParticipantDto(participant: Participant) =
        UserPair(participant.id, participant.userId, participant.firstName, participant.lastName, participant.email, participant.avatarUrl, participant.participantType)

    /**
     * Nested participants are always empty here, so a Participant that passes through UserPair and
     * back loses its nested list.
     */
    fun toParticipantModel(source: UserPair?): Participant =
        Participant(
            source?.id ?: "",
            source?.participantType ?: "",
            source?.userId ?: "",
            source?.firstName ?: "",
            source?.email ?: "",
            source?.lastName ?: "",
            source?.avatarUrl ?: "",
            emptyList()
        )

    /**
     * The subscribe and command parts are serialized first and stored as strings. The envelope
     * therefore holds JSON text inside JSON strings, not nested objects. Only one message id is
     * sent per call.
     */
    fun buildMessageActionJson(schoolId: String?, chatThreadId: String, messageId: String, messageType: String?): String {
        val gson = Gson()
        val subscribeMessageRequest = SubscribeRequest(
            setId = schoolId,
            roomId = chatThreadId
        )
        val messageCommandRequest = MessageCommandRequest(
            messageType = messageType,
            messageIds = listOf(messageId),
            chatThreadId = chatThreadId
        )
        val subscriptionEnvelope = SubscriptionEnvelope(
            subscribe = gson.toJson(subscribeMessageRequest),
            command = gson.toJson(messageCommandRequest)
        )
        return gson.toJson(subscriptionEnvelope)
    }

    // Subscribes to a thread, or to a room when isChatRoom is set; escaped newlines are
    // stripped and the escaped equals sign is restored in the resulting JSON
    fun buildChannelJson(channel: String, chatThreadId: String, isChatRoom: Boolean): String {
        val gson = Gson()
        // Exactly one of threadId and roomId is non-null. Gson leaves out null fields by default,
        // so the request carries only the key that applies.
        val threadId = if (!isChatRoom) chatThreadId else null
        val roomId = if (isChatRoom) chatThreadId else null
        val subscribeRequest = SubscribeRequest(
            setId = channel,
            threadId = threadId,
            roomId = roomId
        )

        val subscriptionEnvelope = SubscriptionCommand(
            subscribe = gson.toJson(subscribeRequest),
        )
        return gson.toJson(subscriptionEnvelope)
            .replace("\\\\n", "")
            .replace("\\\\u003d", "=")
    }
}

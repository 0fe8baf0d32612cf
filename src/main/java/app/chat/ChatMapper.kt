/*
 * Converts chat DTOs into the ChatList model and into a ChatEntity, and builds the JSON text that
 * subscribes to one chat. Both mappers turn missing fields into empty or default values. Both name
 * a chat through chatTitle, which falls back to the other participants' names when the chat has no
 * title. buildSubscribeMessage stands apart and needs no earlier call.
 */
package app.chat

import chat.model.ChatList
import chat.model.Chat
import chat.model.Participant
import chatdata.ChatDto
import chatmodel.ChatListDto
import chatentity.ChatEntity
import com.google.gson.Gson
import logging.Logger
import subscription.SubscribeRequest
import subscription.SubscriptionCommand
import common.toBooleanOrFalse
import common.toBooleanValue
import common.toIntOrZero

/**
 * Holds no state, so one instance can serve any number of calls.
 */
class ChatMapper {

    fun toChatList(dto: ChatListDto?, userId: String): ChatList {
        // A null dto or null chats list gives an empty chatThreads, and a null chat element maps
        // to a Chat of empty and default fields. For example, take userId u1 and participants Ann
        // Lee (u1) and Bo Ray (u2) with no title: the title is "Bo Ray". Adding Cy Do gives "Bo
        // Ray,Cy Do", with no space after the comma.
        val chats = dto?.chats?.map { chat ->
            Chat(
                id = chat?.id.orEmpty(),
                termId = chat?.termId.orEmpty(),
                classId = chat?.classId.orEmpty(),
                channel = chat?.channel.orEmpty(),
                title = chatTitle(
                    title = chat?.title.orEmpty(),
                    participantsTitle = (chat?.participants ?: emptyList())
                        .filter { it.userId != userId }
                        .joinToString(",") { listOf(it.firstName, it.lastName).joinToString(" ") }),
                attachmentCount = chat?.attachmentCount.orEmpty(),
                lastMessageSent = chat?.info?.lastMessageSent.orEmpty(),
                participants = (chat?.participants ?: emptyList()).map { p ->
                    Participant(
                        id = p.id.orEmpty(),
                        userId = p.userId.orEmpty(),
                        firstName = p.firstName.orEmpty(),
                        lastName = p.lastName.orEmpty(),
                        avatarUrl = p.avatarUrl.orEmpty(),
                        email = p.email.orEmpty(),
                        participantType = p.participantType.orEmpty()
                    )
                },
                lastMessageSentAt = chat?.info?.lastMessageSentAt.orEmpty(),
                totalParticipants = chat?.participants?.size.toIntOrZero(),
                unreadMessages = chat?.unreadMessages.toBooleanValue(),
                unreadMessagesCount = chat?.unreadMessagesCount.toIntOrZero(),
                flaggedMessageCount = chat?.flaggedMessageCount.toIntOrZero(),
                isFlagged = chat?.info?.isFlagged.toBooleanOrFalse()
            )
        } ?: emptyList()

        // totalPages falls back to 1 when pagination or its totalPages is missing, while
        // totalCount falls back through toIntOrZero.
        return ChatList(
            chatThreads = chats,
            nextPageToken = dto?.nextPageToken.orEmpty(),
            previousPageToken = dto?.previousPageToken.orEmpty(),
            totalCount = dto?.pagination?.totalCount?.toInt().toIntOrZero(),
            totalPages = dto?.pagination?.totalPages?.toInt() ?: 1
        )
    }

    /**
     * Unlike toChatList, this parses attachmentCount to an int, so "3" gives 3 and a missing or
     * non-numeric value gives 0. totalParticipants counts every participant, including userId,
     * even though the title leaves that user out.
     */
    fun toChat(dto: ChatDto, userId: String): ChatEntity {
        return ChatEntity(
            chatThreadId = dto.id.orEmpty(),
            termId = dto.termId.orEmpty(),
            classId = dto.classId.orEmpty(),
            channel = dto.channel.orEmpty(),
            title = chatTitle(
                title = dto.title.orEmpty(),
                participantsTitle = (dto.participants ?: emptyList())
                    .filter { it.userId != userId }
                    .joinToString(",") { listOf(it.firstName, it.lastName).joinToString(" ") }),
            attachmentCount = dto.attachmentCount?.toIntOrNull() ?: 0,
            lastMessageContent = dto.info?.lastMessageSent.orEmpty(),
            lastMessageSendAt = dto.info?.lastMessageSentAt.orEmpty(),
            flagged = dto.info?.isFlagged.toBooleanOrFalse(),
            totalParticipants = dto.participants?.size.toIntOrZero(),
            unreadMessagesCount = dto.unreadMessagesCount.toIntOrZero(),
            flaggedMessage = dto.flaggedMessageCount.toIntOrZero(),
            unreadMessages = dto.unreadMessages.toBooleanOrFalse()
        )
    }

    /**
     * Any non-empty title wins, even one made only of spaces; only an empty string lets the
     * participants' names become the title.
     */
    fun chatTitle(title: String, participantsTitle: String): String {
        Logger.debug("Chat title = Title: $title, participantsTitle = $participantsTitle")
        return if (title.isNotEmpty()) title else participantsTitle
    }

    /**
     * Serializes a SubscribeRequest to JSON, puts that JSON as a string in the command field of a
     * SubscriptionCommand, then serializes again, so the inner object travels as an escaped string
     * inside the outer one.
     */
    fun buildSubscribeMessage(chatId: String) =
        Gson().let { jsonConfig ->
            jsonConfig.toJson(
                SubscriptionCommand(
                    command = jsonConfig.toJson(SubscribeRequest(chatSubscription = chatId))
                )
            )
        }
            // strip escaped newlines and unescape '=' left by the nested serialization
            .replace("""\\n""", "")
            .replace("""\\u003d""", "=")
}

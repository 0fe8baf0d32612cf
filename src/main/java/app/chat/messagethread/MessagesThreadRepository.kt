package app.chat.messagethread

import androidx.paging.DataSource
import api.chat.ChatApi
import app.network.ResponseConverter
import app.socket.SocketEndpoint
import app.socket.SocketSession
import app.socket.model.MessageCommandRequest
import app.socket.model.SubscribeRequest
import app.socket.model.SubscriptionCommand
import app.socket.model.SubscriptionEnvelope
import chat.ChatThreadResponse
import chat.message.entity.MessageEntity
import chat.model.ChatMessage
import chat.model.ChatThread
import chat.model.Participant
import chatdata.ChatDto
import chatmodel.ChatMessagesResponse
import chatmodel.ClassAttendeesResponse
import chatmodel.CreateChatThreadRequest
import chatmodel.FindChatThreadRequest
import chatmodel.FlagRequest
import chatmodel.TranslationRequest
import chatmodel.TranslationResponse
import com.branelor.chat.message_thread.provider.SocketNotFoundException
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messagesdata.MessagesDao

/**
 * A thread's messages: pages fetched from ChatApi are stored in MessagesListDB and read from there;
 * the thread's socket channel brings what others send, edit or delete, and carries what this user
 * sends. Status 1 waiting to be sent, 2 failed, 3 sent.
 */
class MessagesThreadRepository(
    private val api: ChatApi,
    private val messagesDao: MessagesDao,
    private val webSocketFactory: SocketEndpoint
) {
    private val gson = Gson()
    /**
     * With a SupervisorJob, a failed listening coroutine doesn't cancel the scope, so later
     * listens can still launch. Dao and socket work runs on IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var socket: SocketSession? = null
    /**
     * The subscribe JSON of the current thread; every outgoing envelope names this same string.
     */
    private var channel: String = ""
    private var listenJob: Job? = null

    /** The thread's connection failed or was closed: sends fail (kept as failed) until the channel is joined again. */
    var connectionLost = false
        private set

    /** The people of the class a new thread can be started with. */
    fun getNewMessage(): Flow<Resource<ChatThreadResponse>> =
        object : ResponseConverter<ClassAttendeesResponse, ChatThreadResponse>() {
            override suspend fun fetch(): Any? = api.getClassAttendees()
            override fun mapResponse(response: ClassAttendeesResponse?) = ChatThreadResponse(response?.participants.orEmpty())
            override fun emptyResponse(response: ClassAttendeesResponse?) = ChatThreadResponse()
            // None of these calls is cached, so each collection fetches again.
            override fun shouldCache() = false
        }.flow

    /** One page of a thread's messages (the first for a null token); "flagged" keeps flagged ones. */
    fun getChatThreadMessages(chatThreadId: String, pageToken: String?, filter: String = ""): Flow<Resource<ChatMessagesResponse>> =
        object : ResponseConverter<ChatMessagesResponse, ChatMessagesResponse>() {
            // A null page token goes out as "", which asks for the first page.
            override suspend fun fetch(): Any? = api.getChatMessages(chatThreadId, pageToken.orEmpty(), filter)
            override fun mapResponse(response: ChatMessagesResponse?) = response ?: ChatMessagesResponse()
            override fun emptyResponse(response: ChatMessagesResponse?) = ChatMessagesResponse()
            override fun shouldCache() = false
        }.flow

    /** The thread's participants. */
    fun threadInfo(chatThreadId: String): Flow<Resource<List<Participant>>> =
        object : ResponseConverter<ChatMessagesResponse, List<Participant>>() {
            override suspend fun fetch(): Any? = api.getChatMessages(chatThreadId, "", "")
            override fun mapResponse(response: ChatMessagesResponse?) = response?.participants.orEmpty()
            override fun emptyResponse(response: ChatMessagesResponse?) = emptyList<Participant>()
            override fun shouldCache() = false
        }.flow

    fun findChatThread(schoolId: String, teacherUserId: String, userIds: List<String>): Flow<Resource<ChatThread>> =
        threadConverter { api.findChatThread(FindChatThreadRequest(schoolId, teacherUserId, userIds)) }
            // The backend's NOT_FOUND (5) is what the thread screen reads as "no thread yet".
            .map { if (it is Resource.Error && it.code == 404) Resource.Error(it.data, it.message, 5) else it }

    fun createChatThread(classId: String, userIds: List<String>): Flow<Resource<ChatThread>> =
        threadConverter { api.createChatThread(CreateChatThreadRequest(classId, userIds)) }

    /** The thread of the signed-in user ([roomId]) with the given users (the teacher first) in the class. */
    fun findMessageThread(classId: Long, roomId: String, uniqueIds: List<String>): Flow<Resource<ChatThread>> =
        findChatThread(classId.toString(), uniqueIds.firstOrNull().orEmpty(), (uniqueIds.drop(1) + roomId).filter { it.isNotEmpty() })

    /** Sends a question about a class resource (an assignment) on the thread's channel. */
    fun sendMessage(body: app.submit_assignment.support.ChatMessageBody) = sendMessage(
        ChatMessage(id = body.guid, chatThreadId = body.threadId, createdAt = body.dateCreated, createdBy = body.sender, content = body.metadata)
    )

    /**
     * A null body maps to a thread whose id, classId and title are empty strings.
     */
    private fun threadConverter(call: suspend () -> Any?) =
        object : ResponseConverter<ChatDto, ChatThread>() {
            override suspend fun fetch(): Any? = call()
            override fun mapResponse(response: ChatDto?) = ChatThread(
                id = response?.id.orEmpty(),
                classId = response?.classId.orEmpty(),
                title = response?.title.orEmpty(),
                participants = response?.participants.orEmpty()
            )
            override fun emptyResponse(response: ChatDto?) = ChatThread()
            override fun shouldCache() = false
        }.flow

    fun translateMessage(messageId: String, language: String): Flow<Resource<TranslationResponse>> =
        object : ResponseConverter<TranslationResponse, TranslationResponse>() {
            override suspend fun fetch(): Any? = api.translateMessage(messageId, TranslationRequest(language))
            override fun mapResponse(response: TranslationResponse?) = response ?: TranslationResponse()
            override fun emptyResponse(response: TranslationResponse?) = TranslationResponse()
            override fun shouldCache() = false
        }.flow

    /** Flags (with the report's reason) or unflags a message; the stored copy follows the server's answer. */
    suspend fun updateFlag(message: ChatMessage, isFlagged: Boolean, reasonType: String = ""): Resource<ChatMessage> {
        // A thrown exception becomes an Error with code 99999, the original message as data and
        // the stored copy untouched.
        val response = try {
            if (isFlagged) api.flagMessage(message.id, FlagRequest(reasonType)) else api.unflagMessage(message.id)
        } catch (e: Exception) {
            return Resource.Error(message, e.message.orEmpty(), 99999)
        }
        val updated = response.body()
        // A failed status or an empty body leaves the stored copy as it was.
        if (!response.isSuccessful || updated == null) return Resource.Error(message, response.message(), response.code())
        insertMessage(updated)
        return Resource.Success(updated)
    }

    suspend fun insertMessages(messages: List<ChatMessage>) = withContext(Dispatchers.IO) {
        messagesDao.insertMessages(messages.map(::toEntity))
    }

    suspend fun insertMessage(message: ChatMessage) = insertMessages(listOf(message))

    suspend fun findMessage(messageId: String): ChatMessage? = withContext(Dispatchers.IO) {
        messagesDao.findMessage(messageId)?.let(::toChatMessage)
    }

    /** Removes the message here; a sent one is deleted for everyone through the thread's channel. */
    suspend fun deleteMessage(message: ChatMessage) {
        withContext(Dispatchers.IO) { messagesDao.deleteMessage(message.id) }
        // The row is removed locally first. Only a sent message (status 3) is also deleted for
        // others, and only when a socket is open.
        if (message.status == 3) {
            socket?.send(gson.toJson(SubscriptionEnvelope(channel, gson.toJson(
                MessageCommandRequest("delete", listOf(message.id), message.chatThreadId)))))
        }
    }

    /** The stored messages of a thread, newest first. */
    fun messages(chatThreadId: String, flaggedOnly: Boolean): DataSource.Factory<Int, ChatMessage> =
        messagesDao.threadMessages(chatThreadId, flaggedOnly).map(::toChatMessage)

    /** Sends on the thread's channel; the server's relay of it marks the stored copy sent. */
    fun sendMessage(message: ChatMessage) {
        // No socket, or a lost connection, throws SocketNotFoundException; sendStoredMessage turns
        // that into status 2.
        val session = socket?.takeUnless { connectionLost } ?: throw SocketNotFoundException("No socket open for thread ${message.chatThreadId}")
        // The copy sent carries status 3. send returning false means the socket took no more
        // frames, which is reported the same way as no socket.
        if (!session.send(gson.toJson(SubscriptionEnvelope(channel, gson.toJson(message.copy(status = 3)))))) {
            throw SocketNotFoundException("The socket of thread ${message.chatThreadId} takes no more frames")
        }
    }

    /** Sends a stored message waiting to go; when it can't, it is kept as failed (status 2). */
    suspend fun sendStoredMessage(messageId: String): Boolean {
        // An unknown id returns false without storing anything.
        val message = findMessage(messageId) ?: return false
        return try {
            sendMessage(message)
            true
        } catch (e: SocketNotFoundException) {
            // Only SocketNotFoundException is caught; any other exception reaches the caller and
            // the message keeps its status.
            insertMessage(message.copy(status = 2))
            false
        }
    }

    /** Subscribes to the thread's channel in the given set and stores what arrives there. */
    fun listenToChatThreadChannel(chatThreadId: String, setId: String) {
        // The previous listener and socket are released before the new session replaces them.
        stopSocket("")
        channel = gson.toJson(SubscribeRequest(setId = setId, threadId = chatThreadId))
        val session = webSocketFactory.buildWebsocket(scope, listOf(gson.toJson(SubscriptionCommand(channel))))
        socket = session
        connectionLost = false
        listenJob = scope.launch {
            for (event in session.events) {
                // Only the current session can mark the connection lost, so a late error from a
                // replaced session is ignored. The event's message is still read.
                if (event.exception != null && socket === session) connectionLost = true
                // Frames that don't start with "{" carry no message and are skipped.
                val text = event.message?.message?.takeIf { it.startsWith("{") } ?: continue
                val json = JsonParser.parseString(text).asJsonObject
                if (json.has("messageType")) {
                    // Any messageType other than "delete" is ignored.
                    if (json.get("messageType").asString == "delete") {
                        json.getAsJsonArray("messageIds").forEach { messagesDao.deleteMessage(it.asString) }
                    }
                } else {
                    // A frame without messageType is taken as a message and stored as sent,
                    // whoever wrote it.
                    messagesDao.insertMessages(listOf(toEntity(gson.fromJson(text, ChatMessage::class.java).copy(status = 3))))
                }
            }
        }
    }

    /** Leaves the thread's channel; the draft is not kept. */
    fun stopSocket(draft: String) {
        // The listener is cancelled before the socket is released, so no event from it is stored
        // afterwards.
        listenJob?.cancel()
        listenJob = null
        socket?.release()
        socket = null
    }

    /**
     * The message id fills both of the first two columns. Attachments and sender are stored as
     * JSON text.
     */
    private fun toEntity(message: ChatMessage) = MessageEntity(
        message.id, message.id, message.chatThreadId, message.content, message.createdAt,
        gson.toJson(message.messageAttachments), message.status, gson.toJson(message.createdBy),
        message.isFlagged, message.flagDetails?.messageFlagId.orEmpty(), "", "", "",
        message.flagDetails?.status, message.flagDetails?.messageFlagId,
        message.flagDetails?.resolvedAt, message.flagDetails?.resolutionType
    )

    /**
     * Gson gives null for null JSON, so the sender and the attachments fall back to defaults
     * instead.
     */
    private fun toChatMessage(entity: MessageEntity) = ChatMessage(
        id = entity.messageId,
        chatThreadId = entity.chatThreadId,
        createdAt = entity.createdAt,
        createdBy = gson.fromJson(entity.createdBy, Participant::class.java) ?: Participant(),
        messageAttachments = gson.fromJson<List<MessageAttachment>>(entity.attachments,
            object : TypeToken<List<MessageAttachment>>() {}.type) ?: emptyList(),
        content = entity.content,
        status = entity.status,
        isFlagged = entity.flagged,
        flagDetails = FlagDetailsDTO(null, entity.flagStatus, entity.messageFlagId.orEmpty(),
            entity.resolvedAt, entity.resolutionType)
    )
}

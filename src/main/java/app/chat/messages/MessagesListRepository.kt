/*
 * Keeps the chat thread list of the current room. fetchMessages pages come from the api through
 * fetchMessagesList and the mapper. insertOnDb writes thread rows, participant rows and
 * thread-to-user cross refs into SyncDataSource, and mapToMessages turns stored
 * ChatWithParticipants rows back into Chat. setChatThreadAsRead and insertOnDb share readThreads,
 * so a read made here survives the next page that carries the same last message time.
 */
package app.chat.messages

import app.chat.ChatMapper
import app.chat.data.SyncDataSource
import chatentity.ChatEntity
import chat.MessagesListApi
import logging.Logger
import network.NetworkMonitor
import chatmodel.ParticipantEntity
import chatmodel.ParticipantChatThreadCrossRef
import app.socket.SocketEndpoint
import app.socket.SocketSession
import classes.ClassesRepository
import chat.model.Chat
import chat.model.ChatList
import chat.model.Participant
import chatmodel.ChatWithParticipants
import common.Resource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import wards.WardStore

class MessagesListRepository(
    val api: MessagesListApi,
    val database: SyncDataSource,
    val mapper: ChatMapper,
    val classesRepository: ClassesRepository,
    roomsInfoRepository: WardStore,
    val networkMonitor: NetworkMonitor,
    val webSocketFactory: SocketEndpoint
) {
    /**
     * Null at construction; no method of this class sets or reads it.
     */
    var socket: SocketSession? = null
    /**
     * Read once at construction and passed to the mapper with each page; later changes to the
     * store's details are not picked up.
     */
    val currentRoomId: String = roomsInfoRepository.details.value.id

    /**
     * Starts null; roomState is this same flow, exposed without its setter.
     */
    val _roomState = MutableStateFlow<String?>(null)
    val roomState: StateFlow<String?> = _roomState

    companion object {
        /**
         * The repository argument is unused; a null error is logged as the text null.
         */
        fun handleError(repository: MessagesListRepository, error: Throwable?) {
            Logger.error("Error Occurred : ${error?.message}")
        }
    }

    /**
     * Recomputed on every read; empty when no class is selected or the chain yields null.
     */
    val currentUserId: String
        get() = classesRepository.selectedClass.value?.peekContent()?.sisId.orEmpty()

    /**
     * Threads read here (the server is not told), by id, with the time of the last message read; empty when the
     * thread was read before its row was stored (a chat link at a cold start).
     */
    private val readThreads = java.util.concurrent.ConcurrentHashMap<String, String>()

    suspend fun insertOnDb(list: List<Chat>) {
        // A thread read here stays read in the server's later pages until a newer message comes.
        @Suppress("NAME_SHADOWING")
        val list = list.map { chat ->
            val readAt = readThreads[chat.id]?.ifEmpty { chat.lastMessageSentAt }
            // Example: readThreads maps t1 to 10:00. A page with t1 at 10:00 is stored as read
            // with count 0, while t1 at 10:05 keeps the server's unread values. An empty entry
            // becomes the page's own time, so it matches and is replaced by that time.
            if (readAt != chat.lastMessageSentAt) chat
            else chat.copy(unreadMessages = false, unreadMessagesCount = 0).also { readThreads[chat.id] = readAt }
        }
        // attachmentCount is text in Chat; "3" is stored as 3, and anything that is not an integer
        // is stored as 0.
        val chatEntities = list.map { domainModel ->
            ChatEntity(
                chatThreadId = domainModel.id,
                termId = domainModel.termId,
                classId = domainModel.classId,
                channel = domainModel.channel,
                title = domainModel.title,
                attachmentCount = domainModel.attachmentCount.toIntOrNull() ?: 0,
                lastMessageContent = domainModel.lastMessageSent,
                lastMessageSendAt = domainModel.lastMessageSentAt,
                unreadMessages = domainModel.unreadMessages,
                unreadMessagesCount = domainModel.unreadMessagesCount,
                totalParticipants = domainModel.totalParticipants,
                flaggedMessage = domainModel.flaggedMessageCount,
                flagged = domainModel.isFlagged
            )
        }
        // Participants are flattened across all threads, so one person in two threads is passed
        // twice.
        val participantEntities = list.flatMap { domainParticipant ->
            domainParticipant.participants.map { domainModel ->
                ParticipantEntity(
                    participantId = domainModel.id,
                    firstName = domainModel.firstName,
                    lastName = domainModel.lastName,
                    email = domainModel.email,
                    avatarUrl = domainModel.avatarUrl,
                    type = domainModel.participantType,
                    userId = domainModel.userId
                )
            }
        }
        database.syncItems(
            chatEntities,
            participantEntities
        )
        // Runs after syncItems, with one saveRemoteItems call per thread; each link pairs the
        // thread id with the participant's userId, not its id.
        list.map { mapping ->
            val participants = mapping.participants
            database.saveRemoteItems(participants.map { ParticipantChatThreadCrossRef(mapping.id, it.userId) })
        }
    }


    /**
     * Marks the chat thread as read by clearing its unread flag and unread count.
     */
    suspend fun setChatThreadAsRead(messageId: String) {
        // Recorded before the row is changed, even when no row exists; in that case the empty
        // value lets a later insertOnDb accept the page's time as read.
        readThreads[messageId] = database.findItem(messageId)?.lastMessageSendAt.orEmpty()
        // Looks the row up again; with no row the method returns without writing, though the
        // readThreads entry stays.
        val chat = database.findItem(messageId)?.also {
            it.unreadMessages = false
            it.unreadMessagesCount = 0
        }.takeIf { it != null } ?: return

        // Only the local row changes; no api call is made.
        database.updateItem(chat)
    }

    /** One page of the class's threads: the first when forced, else the page of the token. */
    fun fetchMessages(forceRefresh: Boolean, pageToken: String?, pageSize: Int): Flow<Resource<ChatList>> =
        flow { fetchMessagesList(forceRefresh, pageToken, this@MessagesListRepository, pageSize) }

    /** Keeps the stored threads fresh from the list's socket channel until the caller is cancelled. */
    suspend fun listenForMessages() = coroutineScope { MessagesListenerContinuation(this@MessagesListRepository)(this) }

    /** Stores the first page of threads afresh. */
    suspend fun loadFromDatabase() {
        // Forced so the request runs even with a null token; Error results are ignored and leave
        // the stored threads as they were.
        fetchMessages(true, null, 60).collect { resource ->
            if (resource is Resource.Success) insertOnDb(resource.data.chatThreads)
        }
    }

    /**
     * Rows without a chat are dropped. Participant is built by position, so its constructor's
     * parameter order must match these arguments.
     */
    fun mapToMessages(list: List<ChatWithParticipants>): List<Chat> = list.mapNotNull { row ->
        row.chat?.let { chat ->
            Chat(
                id = chat.chatThreadId,
                termId = chat.termId,
                classId = chat.classId,
                channel = chat.channel,
                title = chat.title,
                attachmentCount = chat.attachmentCount.toString(),
                lastMessageSent = chat.lastMessageContent,
                participants = row.participants.map { Participant(it.participantId, it.userId, it.firstName, it.lastName, it.avatarUrl, it.email, it.type) },
                lastMessageSentAt = chat.lastMessageSendAt,
                unreadMessages = chat.unreadMessages,
                unreadMessagesCount = chat.unreadMessagesCount,
                totalParticipants = chat.totalParticipants,
                flaggedMessageCount = chat.flaggedMessage,
                isFlagged = chat.flagged
            )
        }
    }
}

package app.chat.messages

import app.chat.ChatMapper
import app.chat.data.SyncDataSource
import chatentity.ChatEntity
import app.chat.remote.MessagesListApi
import app.logging.logError
import network.NetworkMonitor
import chatmodel.ParticipantEntity
import chatmodel.ParticipantChatThreadCrossRef
import app.socket.SocketEndpoint
import app.socket.SocketSession
import classes.ClassesRepository
import chat.model.ChatThread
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
    var socket: SocketSession? = null
    /**
     * The room id is read once at construction, so later room changes in the store are not
     * reflected here.
     */
    val currentRoomId: String = roomsInfoRepository.details.value.id

    val _roomState = MutableStateFlow<String?>(null)
    val roomState: StateFlow<String?> = _roomState

    companion object {
        /**
         * Only the message is logged; a null error logs "null", and the repository argument is not
         * used.
         */
        fun handleError(repository: MessagesListRepository, error: Throwable?) {
            logError("Error Occurred : ${error?.message}")
        }
    }

    val currentUserId: String
        get() = classesRepository.selectedClass.value.data.userId

    suspend fun insertOnDb(list: List<ChatThread>) {
        val chatEntities = list.map { domainModel ->
            ChatEntity(
                id = domainModel.id,
                termId = domainModel.termId,
                classId = domainModel.classId,
                channel = domainModel.channel,
                title = domainModel.title,
                attachmentCount = domainModel.attachmentCount.toInt(),
                lastMessageSent = domainModel.lastMessageSent,
                lastMessageSentAt = domainModel.lastMessageSentAt,
                unreadMessages = domainModel.unreadMessages,
                unreadMessagesCount = domainModel.unreadMessagesCount,
                totalParticipants = domainModel.totalParticipants,
                flaggedMessageCount = domainModel.flaggedMessageCount,
                isFlagged = domainModel.isFlagged
            )
        }
        val participantEntities = list.flatMap { domainParticipant ->
            domainParticipant.participants.map { domainModel ->
                ParticipantEntity(
                    id = domainModel.id,
                    firstName = domainModel.firstName,
                    lastName = domainModel.lastName,
                    email = domainModel.email,
                    avatarUrl = domainModel.avatarUrl,
                    participantType = domainModel.participantType,
                    userId = domainModel.userId
                )
            }
        }
        // Threads and participants are synced first, before the thread-to-user links below are
        // saved.
        database.syncItems(
            chatEntities,
            participantEntities
        )
        // Each thread's links are saved in a separate call, one per thread; a thread with no
        // participants saves an empty list.
        list.map { mapping ->
            val participants = mapping.participants
            database.saveRemoteItems(participants.map { ParticipantChatThreadCrossRef(mapping.id, it.userId) })
        }
    }


    /**
     * Marks the chat thread as read by clearing its unread flag and unread count.
     */
    suspend fun setChatThreadAsRead(messageId: String) {
        // The flags are changed on the loaded item in place, and an unknown id returns without
        // writing anything.
        val chat = database.findItem(messageId)?.also {
            it.unreadMessages = false
            it.unreadMessagesCount = 0
        }.takeIf { it != null } ?: return

        database.updateItem(chat)
    }
}

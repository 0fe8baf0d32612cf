/*
 * Holds the state of a chat-thread screen: the chosen thread, its paged messages, the recipients,
 * the draft, attachments, and the status of sends and flags. Data reaches the UI as LiveData and
 * flows. Choosing a thread sets selectedThread, which builds a new paged message source and makes
 * the repository listen on that thread's channel. Participants from the repository's new-message
 * flow become recipients through RecipientsCollector. UI actions arrive through handleEvent and
 * the on*, translate and report methods, which call the repository in viewModelScope. Results come
 * back through messageStatus, unreadCountFlow or one-shot MessageEvents on eventChannel.
 */
package messagethread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import attachments.AttachmentItem
import attachments.AttachmentRepository
import app.ui.BaseViewModel
import chat.ChatThreadResponse
import classes.ClassesRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import common.Event
import common.Resource
import common.SettingsStore
import app.messagethread.paging.MessageThreadDependencies
import dispatchers.DispatchersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.messagethread.MessagesThreadRepository
import wards.WardStore

class MessagesThreadViewModel(
    roomsInfoRepository: WardStore,
    private val messagesThreadRepository: MessagesThreadRepository,
    val classRepository: ClassesRepository,
    private val attachmentsRepository: AttachmentRepository,
    val mapper: MessageThreadMapper,
    private val dataSource: MessageThreadDependencies,
    private val sharedPreferences: SettingsStore,
    val dispatchersProvider: DispatchersProvider
) : BaseViewModel() {

    /**
     * Read once, when the view model is built, so later changes to the store's details are not
     * seen. Its id names the channel to listen on, and its userId is removed from the recipients.
     */
    val roomsInfo = roomsInfoRepository.details.value
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts as Event(0). unreadCount collects this flow on the IO dispatcher, so attachDocument's
     * error banners also reach unreadCount's observers.
     */
    private val _unreadCount: MutableStateFlow<Event<Int>> = MutableStateFlow(Event(0))
    val unreadCount: LiveData<Event<Int>> = _unreadCount.asLiveData(Dispatchers.IO)
    @JvmField val selectedThread: MutableLiveData<ThreadUI> = MutableLiveData()
    val navigationClickEvent: MutableLiveData<Any> = MutableLiveData()

    /**
     * Starts as NewThread, and startCreatingThread moves it to CreatingThread.
     */
    val threadState: MutableLiveData<ThreadState> = MutableLiveData(ThreadState.NewThread)
    val threadStateView: LiveData<ThreadState> = threadState
    /**
     * True for every state but ExistingThread, so CreatingThread and SearchingRecipients also
     * count as a new thread.
     */
    val isNewThread: LiveData<Boolean> = threadStateView.map {
        it != ThreadState.ExistingThread
    }
    val draftText: MutableLiveData<String> = MutableLiveData("")
    val draftTextView: LiveData<String> = draftText

    val refreshTrigger: MutableLiveData<Any> = MutableLiveData()
    val refreshTriggerView: LiveData<Any> = refreshTrigger
    val resendMessage: LiveData<Event<MessageUI>> = MutableLiveData()

    /**
     * Each new selectedThread value builds a fresh paged source from the thread id, viewModelScope
     * and the flagged setting read at that moment. switchMap drops the previous pagedList, so
     * observers only get pages of the latest thread. A change to the flagged setting takes effect
     * at the next selection.
     */
    val messagePages = selectedThread.map { thread ->
        dataSource.getMessages(thread.id, viewModelScope, isFlaggedMessagesActive())
    }.switchMap { it.pagedList }

    val resendMessageId: MutableLiveData<String> = MutableLiveData()
    val resendMessageIdView: LiveData<String> = resendMessageId
    val recipientQuery: MutableLiveData<String> = MutableLiveData("")

    @JvmField val recipients: MutableLiveData<List<RecipientUI>> = MutableLiveData()
    val filteredRecipients: MediatorLiveData<List<RecipientUI>> = MediatorLiveData()
    val isFlaggedOnly: MutableLiveData<Boolean> = MutableLiveData(false)
    val isFlaggedOnlyView: LiveData<Boolean> = isFlaggedOnly
    val sendStatus: MutableLiveData<SendStatus> = MutableLiveData()
    val sendStatusView: LiveData<SendStatus> = sendStatus
    val isUploading: MutableLiveData<Boolean> = MutableLiveData()
    val isSendEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val isSendEnabledView: LiveData<Boolean> = isSendEnabled

    /**
     * Has no replay and no buffer, so emit suspends until each collector has taken the event, and
     * an event emitted while nothing collects is lost. messageEvents is this same instance.
     */
    val eventChannel: MutableSharedFlow<MessageEvent> = MutableSharedFlow()

    val messageEvents: MutableSharedFlow<MessageEvent> = eventChannel


    /**
     * CopyAction sets it to Success and ClearAction to Reset, both with postValue.
     */
    val messageStatus: MutableLiveData<SendStatus> = MutableLiveData()
    val messageStatusView: LiveData<SendStatus> = messageStatus

    /**
     * viewModelScope starts work at once on the main thread, so the collector can run before the
     * properties declared below this block are set. It uses only recipients and mapper, which are
     * declared above.
     */
    init {
        // Copies each recipients value as it is. recipientQuery is not applied here.
        filteredRecipients.addSource(recipients) { filteredRecipients.value = it }
        viewModelScope.launch {
            messagesThreadRepository.getNewMessage().collect(RecipientsCollector())
        }
    }

    val filteredRecipientsView: LiveData<List<RecipientUI>> = filteredRecipients

    private val _selectedRecipientsFlow: MutableStateFlow<List<RecipientUI>> =
        MutableStateFlow(emptyList<RecipientUI>())

    val selectedRecipientsFlow: StateFlow<List<RecipientUI>> = _selectedRecipientsFlow

    val attachments: MutableLiveData<List<AttachmentItem>> = MutableLiveData()
    val attachmentsView: LiveData<List<AttachmentItem>> = attachments
    val pendingAttachments: MutableLiveData<List<AttachmentItem>> = MutableLiveData()
    val pendingAttachmentsView: LiveData<List<AttachmentItem>> = pendingAttachments

    /**
     * True for any text other than that exact constant, including an empty string.
     */
    fun isNotResolved(resolution: String) = resolution != "RESOLUTION_TYPE_RESOLVED"
    /**
     * Sets a LiveData value, so it must be called on the main thread. This is why the
     * OpenThreadAction branch switches to Main.
     */
    fun selectThread(thread: ThreadUI) {
        selectedThread.value = thread
        messagesThreadRepository.listenToChatThreadChannel(
            thread.id,
            roomsInfo.id
        )
    }
    /**
     * A null draft is passed as an empty string.
     */
    override fun onCleared() {
        messagesThreadRepository.stopSocket(draftText.value ?: "")
    }

    fun startCreatingThread() {
        threadState.value = ThreadState.CreatingThread
    }
    fun deleteMessage(message: MessageUI) {
        viewModelScope.launch {
            // Only messages with status 2 are deleted here. Every other status does nothing,
            // without notice. onDelete deletes with no status check.
            if (message.status == 2) {
                messagesThreadRepository.deleteMessage(
                    mapper.toChatMessage(
                        message
                    )
                )
            }
        }
    }
    fun handleEvent(event: ThreadAction) {
        when (event) {
            is ThreadAction.OpenThreadAction -> viewModelScope.launch(dispatchersProvider.io) {
                // The thread is built from the id alone, with a blank name and description and no
                // possible recipients.
                withContext(Dispatchers.Main) {
                    selectThread(ThreadUI(
                        id = event.id,
                        name = "",
                        description = "",
                        possibleRecipients = emptyList()
                    ))
                }
            }

            is ThreadAction.SelectRecipientAction -> viewModelScope.launch(dispatchersProvider.io) {
                // An id that is not in the current list, or a list that is still null, ends the
                // coroutine with nothing added. Nothing stops a duplicate: choosing the same id
                // twice adds that recipient twice.
                val selected = recipients.value?.find { it.id == event.id } ?: return@launch
                _selectedRecipientsFlow.value = _selectedRecipientsFlow.value + selected
            }

            is ThreadAction.FlagAction -> viewModelScope.launch {
                // Sends the opposite of the current flag, so a flagged message gets false and an
                // unflagged one true.
                messagesThreadRepository.updateFlag(
                    mapper.toChatMessage(event.message),
                    !event.message.isFlagged
                )
            }

            is ThreadAction.ResendAction -> viewModelScope.launch {
                resendMessage(event.message)
            }

            is ThreadAction.CopyAction -> viewModelScope.launch {
                // Only reports Success; the message carried is not read.
                messageStatus.postValue(SendStatus.Success)
            }

            is ThreadAction.DeleteAction -> viewModelScope.launch {
                deleteMessage(
                    event.message
                )
            }

            // ClearAction is an object, so it is matched by value, not with is.
            ThreadAction.ClearAction -> {
                viewModelScope.launch {
                    messageStatus.postValue(SendStatus.Reset)
                }
            }

            is ThreadAction.ShareMessage -> viewModelScope.launch {
                eventChannel.emit(MessageEvent.ShareMessage(event.message))
            }
        }
    }
    fun isFlaggedMessagesActive(): Boolean = with(sharedPreferences.preferences) {
        // Gives false when the key has never been stored.
        getBoolean("is_flagged_messages_active", false)
    }
    fun resendMessage(message: MessageUI) {
        viewModelScope.launch {
            // A thread whose connection was lost joins its channel again, and the message goes on the new one.
            if (messagesThreadRepository.connectionLost) messagesThreadRepository.listenToChatThreadChannel(message.chatThreadId, roomsInfo.id)
            // copy keeps the id and every other field and changes only the status, so the stored
            // message is replaced by the same id.
            val resendMessage = message.copy(status = 1)
            messagesThreadRepository.insertMessage(
                mapper.toChatMessage(
                    resendMessage
                )
            )
            // Set only after the insert returns, so observers hear of the resend once it is
            // stored. It holds the original id, which the copy shares.
            resendMessageId.value = message.id
        }
    }
    sealed class ThreadAction {
        /**
         * handleEvent opens the thread with this id. translateMessage reuses the class to carry a
         * message id for Spanish.
         */
        class OpenThreadAction(val id: String) : ThreadAction(){
            /** The id carried, read as the message id by the translation jobs. */
            val threadId get() = id

        }
        /**
         * handleEvent looks this id up among recipients. translateMessage uses the class to carry
         * a message id for every language except "es".
         */
        class SelectRecipientAction(val id: String) : ThreadAction(){
            /** The id carried, read as the message id by the translation jobs. */
            val threadId get() = id

        }
        class FlagAction(val message: MessageUI) : ThreadAction()

        class ResendAction(val message: MessageUI) : ThreadAction()

        /**
         * Nullable, and the CopyAction branch never reads it.
         */
        class CopyAction(val message: MessageUI?) : ThreadAction()

        class DeleteAction(val message: MessageUI) : ThreadAction()

        object ClearAction : ThreadAction()

        class ShareMessage(val message: MessageUI) : ThreadAction()
    }

    /** A choice made on a message, carrying the message's id. */
    sealed class ThreadEvent {
        class OpenThreadAction(val threadId: String) : ThreadEvent()
    }

    enum class SendStatus {
        Reset,
        Success,
        Error
    }

    enum class ThreadState {
        NewThread,
        CreatingThread,
        ExistingThread,
        SearchingRecipients
    }

    /**
     * One-shot signals sent on eventChannel. In this class, onEdit, ShareMessage and
     * onDelete(messageId) emit them.
     */
    sealed class MessageEvent {
        class EditMessage(val message: MessageUI) : MessageEvent()
        class ReplyToMessage(val message: MessageUI) : MessageEvent()
        class ShareMessage(val message: MessageUI) : MessageEvent()
        class ReactToMessage(val messageId: String, val replyText: String?) : MessageEvent()
        class DeleteMessageById(val messageId: String) : MessageEvent()
        object DismissEvent : MessageEvent()
    }

    // Offers every thread participant except the current user as a recipient
    private inner class RecipientsCollector : FlowCollector<Resource<ChatThreadResponse>> {
        /**
         * Only Success replaces the recipients. Any other Resource is ignored, so the previous
         * list stays. For example, participants A, B and the current user give recipients A and B.
         */
        override suspend fun emit(event: Resource<ChatThreadResponse>) {
            when (event) {
                is Resource.Success -> {
                    val success = event.data
                    val validRecipients = success.participants.filterNot { recipient ->
                        recipient.userId == roomsInfo.userId
                    }
                    recipients.value = validRecipients.map(mapper::toRecipientUi)
                }
                else -> {}
            }
        }
    }


    /** The Java readers that use getters rather than the fields. */
    fun getSelectedThread(): MutableLiveData<ThreadUI> = selectedThread

    /**
     * Java callers read the list through this method.
     */
    fun getRecipients(): MutableLiveData<List<RecipientUI>> = recipients

    /** isNewThread as the thread's binding reads it. */
    fun getIsNewThread(): LiveData<Boolean> = isNewThread

    /** The thread's data layer, as the thread's jobs name it. */
    val messagesRepository: MessagesThreadRepository get() = messagesThreadRepository

    /** One-time banner texts (string resources) for the thread screen. */
    val unreadCountFlow: MutableStateFlow<Event<Int>> get() = _unreadCount

    /** The recipients chosen for a new thread. */
    val selectedRecipients: MutableStateFlow<List<RecipientUI>> get() = _selectedRecipientsFlow

    /** The id of the thread shown, empty while a new one is being started. */
    @JvmField val threadId: LiveData<String> = selectedThread.map { it.id }

    /** Looks for the thread with the selected recipients; none found starts an empty one. */
    fun findThread(userIds: List<String>) {
        // findChatThread gets the launched coroutine's scope and this view model, and so can set
        // its LiveData and flows.
        viewModelScope.launch { findChatThread(this, this@MessagesThreadViewModel, userIds) }
    }

    /** Creates a thread with the selected recipients and sends its first message. */
    fun createThread(firstMessage: String) {
        // The coroutine object is built with the message text and invoked inside viewModelScope,
        // so it is cancelled when the view model is cleared.
        viewModelScope.launch { CreateChatThreadCoroutine(this@MessagesThreadViewModel, firstMessage).invoke() }
    }

    /** Starts editing a message: the composer gets its text. */
    fun onEdit(message: MessageUI) {
        viewModelScope.launch { eventChannel.emit(MessageEvent.EditMessage(message)) }
    }

    /**
     * Looks the message up in storage by id. An unknown id emits nothing.
     */
    fun onEdit(messageId: String) {
        viewModelScope.launch {
            messagesThreadRepository.findMessage(messageId)?.let { eventChannel.emit(MessageEvent.EditMessage(mapper.toMessageUi(it))) }
        }
    }

    /** Deletes a message: one not sent yet (or failed) only here, a sent one for everyone. */
    fun onDelete(message: MessageUI) {
        viewModelScope.launch { messagesThreadRepository.deleteMessage(mapper.toChatMessage(message)) }
    }

    /**
     * DeleteMessageById is emitted even when no stored message is found, so the UI can drop the
     * row anyway.
     */
    fun onDelete(messageId: String) {
        viewModelScope.launch {
            messagesThreadRepository.findMessage(messageId)?.let { messagesThreadRepository.deleteMessage(it) }
            eventChannel.emit(MessageEvent.DeleteMessageById(messageId))
        }
    }

    /** Translates a message ("es" or "en"); the text comes as a ReactToMessage event. */
    fun translateMessage(messageId: String, language: String) {
        viewModelScope.launch {
            // Only the exact string "es" takes the Spanish path. Any other value, "ES" or "fr"
            // included, takes the English one.
            if (language == "es") handleSpanishAction(this, this@MessagesThreadViewModel, ThreadAction.OpenThreadAction(messageId))
            else handleEnglishAction(this, this@MessagesThreadViewModel, ThreadAction.SelectRecipientAction(messageId))
        }
    }

    /** Reports a message with the form's reason; the result lands in sendStatus. */
    fun submitReport(message: MessageUI, reasonType: String) {
        // Set at once on the main thread, before the report is sent and whatever its result.
        isFlaggedOnly.value = true
        viewModelScope.launch {
            // updateFlag is called with true and the reason, and its result goes to the
            // SubmitReportCoroutine.
            SubmitReportCoroutine(this@MessagesThreadViewModel)(messagesThreadRepository.updateFlag(mapper.toChatMessage(message), true, reasonType))
        }
    }

    /** Removes a message's flag; the result lands in messageStatus. */
    fun deleteMessageFlag(messageId: String) {
        viewModelScope.launch {
            // An unknown id falls back to a ChatMessage that holds only the id, so the unflag
            // request is still sent.
            val message = messagesThreadRepository.findMessage(messageId) ?: chat.model.ChatMessage(id = messageId)
            val result = messagesThreadRepository.updateFlag(message, false)
            // The result is reduced to a Unit payload. On failure its message and code are kept,
            // and any non-Success counts as an error.
            UnflagMessageCollector(this@MessagesThreadViewModel).emit(
                if (result is Resource.Success) Resource.Success(Unit) else Resource.Error(Unit, result.message, result.code))
        }
    }

    /** Uploads a document picked for the next message (up to five); it then waits in the composer until sent. */
    fun attachDocument(fileName: String, type: String, stream: java.io.InputStream?) {
        viewModelScope.launch {
            // Images and non-images are counted apart, with five of each at most. With 5 images
            // and 2 PDFs, another image is refused and another PDF uploads. A refused file starts
            // its own coroutine and uploads nothing.
            if (type.startsWith("image") && attachments.value.orEmpty().count { it.type.startsWith("image") } >= 5) return@launch AddImageAttachmentCoroutine(this@MessagesThreadViewModel)()
            if (!type.startsWith("image") && attachments.value.orEmpty().count { !it.type.startsWith("image") } >= 5) return@launch AddDocumentAttachmentCoroutine(this@MessagesThreadViewModel)()
            // The upload runs on the IO dispatcher. The result is then handled back on the view
            // model's dispatcher, so setting attachments.value is allowed.
            val result = withContext(dispatchersProvider.io) { attachmentsRepository.uploadDocument("messages", fileName, stream, type) }
            val upload = (result as? Resource.Success)?.data
            // A failure, or a Success with null data, emits the error banner string resource. A
            // success adds an item with the returned id and url to the end of the list.
            if (upload == null) unreadCountFlow.emit(Event(com.branelor.cleelumwa.R.string.error_banner_content))
            else attachments.value = attachments.value.orEmpty() + AttachmentItem(id = upload.id(), url = upload.url(), fileName = fileName, type = type)
        }
    }

    /** Sends a stored message now (what MessageThreadWorker does); false when it could not go. */
    suspend fun sendStoredMessage(messageId: String): Boolean = messagesThreadRepository.sendStoredMessage(messageId)
}

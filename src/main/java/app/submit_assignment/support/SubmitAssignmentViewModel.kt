/*
 * Backs the submit-assignment screen: it loads one assignment, keeps the typed message and
 * attachment list, compares both against a saved draft baseline, and saves the submission.
 * setAssignment fills the assignment state and resets the baseline and the attachment list; it
 * also runs through loadAssignment and after every successful submit. addAttachment and
 * removeAttachment edit the same list that updateHasChanges and hasUnsavedChanges compare with
 * savedDraft. sendMessage finds or opens a chat thread with the teacher and posts a message that
 * carries the assignment. It falls back to requestSubmit when no thread comes back. Results reach
 * the screen through LiveData, and one-shot navigation goes through a shared flow.
 */
package app.submit_assignment.support

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import attachments.AttachmentRepository
import app.auth.model.AuthServiceUser
import app.chat.messagethread.MessagesThreadRepository
import app.submit_assignment.support.ViewSubmissionHistory
import app.ui.BaseViewModel
import wards.WardStore
import classes.ClassesRepository
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.cleelumwa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.util.ArrayList
import androidx.lifecycle.map
import app.auth.AuthRepository
import attachments.AttachmentItem
import chat.model.Participant
import common.Event
import common.Resource
import common.orFalse
import common.toIsoString
import data.AssignmentsRepository
import submitassignment.SubmitAssignmentSource

class SubmitAssignmentViewModel(
    application: Application,
    authRepository: AuthRepository,
    private val submitAssignmentRepository: SubmitAssignmentSource,
    private val classesRepository: ClassesRepository,
    private val messageThreadRepository: MessagesThreadRepository,
    roomsInfoRepository: WardStore,
    private val mapper: SubmitAssignmentMapper,
    private val attachmentsRepository: AttachmentRepository,
    private val assignmentsRepository: AssignmentsRepository,
): BaseViewModel() {

    private val application: Application = application
    private val authRepository: AuthRepository = authRepository
    /**
     * Read once, when the ViewModel is built. sendMessage uses its id and user fields as the room
     * and the sender of every chat message, so later changes to the store's details are not seen
     * here.
     */
    val roomInfo = roomsInfoRepository.details.value
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _hasChanges = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> = _hasChanges
    sealed class ViewEvent {
        object NavigateBack : ViewEvent()
        object ShowSubmitted : ViewEvent()
    }

    private val _errorResId = MutableLiveData<Int>()
    val errorResId: LiveData<Int> = _errorResId

    /**
     * With no replay and one buffer slot that drops new values when full, an event is delivered
     * only to a collector that is active at the time. tryEmit never suspends, and an event sent
     * while nobody collects is lost.
     */
    private val eventChannel = MutableSharedFlow<ViewEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Builds a new list instead of changing the current value, so the StateFlow receives a
     * different, unequal list and emits it. This does not call updateHasChanges; callers must do
     * that themselves if they need it.
     */
    fun addAttachment(attachment: AttachmentItem) {
        val list = ArrayList(_attachments.value)
        list.add(attachment)
        this._attachments.value = list
    }

    val events2 = eventChannel.asSharedFlow()

    /**
     * Holds an empty AssignmentUI until setAssignment gets a Success. Until then, submit and
     * selectSubmission read blank ids and dates from it.
     */
    private val _assignment = MutableStateFlow(AssignmentUI())
    val assignment: LiveData<AssignmentUI> = _assignment.asLiveData()

    private val _isAssignmentDone: MutableLiveData<Boolean> = MutableLiveData()
    val isAssignmentDone: LiveData<Boolean> = _isAssignmentDone

    private val _title = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title: LiveData<String> = _title.asLiveData()

    private val _submitAction: LiveData<SubmitAction> = MutableLiveData(SubmitAction.TurnIn)

    private val _buttonAction: MutableLiveData<SubmitType> = MutableLiveData()
    val buttonAction: LiveData<SubmitType> = _buttonAction

    val messageDraft = MutableLiveData<String>()

    fun updateHasChanges() {
        // A change is reported when either the message differs from the saved draft body or the
        // attachment list differs from the saved one; a null draft compares as empty, so a
        // fresh screen with nothing typed reports no change.
        _hasChanges.postValue((savedDraft.message != (messageDraft.value ?: "")) || savedDraft.attachments != _attachments.value)
    }

    /**
     * Picked local files carry a uri. Files already stored on the server carry none, which is how
     * submit and uploadAttachments tell them apart.
     */
    private val _attachments = MutableStateFlow<List<AttachmentItem>>(emptyList())
    val attachments: LiveData<List<AttachmentItem>> = _attachments.asLiveData()

    /**
     * The last loaded or submitted state (submission id, message body and attachments). The change
     * checks compare against it, and it is replaced only in setAssignment and after a successful
     * submit.
     */
    private var savedDraft = SubmissionDraft()

    private val _submitEvent = MutableLiveData<Event<Boolean>>()
    val submitEvent: LiveData<Event<Boolean>> = _submitEvent

    /**
     * Emits the guid of each chat message that sendMessage sends. The buffer rules are the same as
     * the event flow, so a guid is lost when no collector is active.
     */
    private val _messageSent = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val messageSent: SharedFlow<String> = _messageSent

    val userState: LiveData<AuthServiceUser> = authRepository.userInfo.asLiveData()

    /**
     * -1 means no item is selected.
     */
    private val _selectedIndex: MutableLiveData<Int> = MutableLiveData<Int>(-1)
    val selectedIndex: LiveData<Int> = _selectedIndex

    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }
    private val _selectedSubmission = MutableLiveData<SubmissionUI>()

    /**
     * Holds the id of the last message thread found by sendMessage, and stays empty until then.
     */
    val draftMessage = MutableStateFlow("")

    /**
     * Passes the recorded thread id to stopSocket, but only after sendMessage has recorded one.
     */
    override fun saveDraft() {
        if (draftMessage.value.isNotEmpty()) {
            messageThreadRepository.stopSocket(draftMessage.value)
        }
    }

    /**
     * Starts an upload only when the assignment is not marked done. The job runs in GlobalScope,
     * so clearing the ViewModel does not cancel it, and its results are collected and then thrown
     * away. For example, with three attachments of which one has a uri, one uri is uploaded.
     */
    fun uploadAttachments() {
        if (!isAssignmentDone.value.orFalse()) {
            attachments.value?.takeIf { it.isNotEmpty() }?.let { attachments ->
                attachmentsRepository.upload("assignments", attachments.filter { it.uri != null }.map { it.uri })
                    .launchIn(GlobalScope)
            }
        }
    }

    /**
     * Also used by sendMessage as its fallback when the thread lookup fails or returns no thread.
     */
    fun requestSubmit() {
        this._submitEvent.value = Event(true)
    }

    fun selectSubmission(submission: SubmissionUI) {
        this._selectedSubmission.value = submission
        // Passes the assignment's due date along, so the history screen receives it with the
        // submission.
        navigate(ViewSubmissionHistory(submission, _assignment.value.dueDate))
    }

    /**
     * The lookup uses the selected class (a default ClassItem if none), the room, and the
     * teacher's userId ("" if there is no teacher). Every Success that carries data sends its own
     * message, so two such emissions send two messages. Loading states are ignored.
     */
    fun sendMessage(message: String) {
        viewModelScope.launch {
            val selectedClass = classesRepository.selectedClass.value?.peekContent() ?: classes.ClassItem()
            val thread = messageThreadRepository.findMessageThread(
                classId = selectedClass.classId,
                roomId = roomInfo.id,
                uniqueIds = listOf(assignment.value?.teacher?.userId ?: "")
            )
            thread.collect {
                when (it) {
                    is Resource.Success -> {
                        it.data?.let { messageThread ->
                            this@SubmitAssignmentViewModel.draftMessage.value = messageThread.id
                            // Listening starts before the message goes out, and the one-second
                            // pause below keeps that order.
                            messageThreadRepository.listenToChatThreadChannel(messageThread.id, roomInfo.userId)
                            delay(1000)
                            val guid = ChatIdGenerator.newGuid()
                            // Takes the current instant; toIsoString turns it into the dateCreated
                            // text.
                            val System = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).getTime()
                            val txtDate = System.toIsoString()
                            // The text travels twice: as the resource's content next to the
                            // assignment id, and as metadata. The message type is 1.
                            val messageBody = ChatMessageBody(
                                guid = guid,
                                threadId = messageThread.id,
                                dateCreated = txtDate,
                                sender = Participant(roomInfo.id, roomInfo.userId, roomInfo.firstName, roomInfo.lastName, roomInfo.avatarUrl, roomInfo.email, roomInfo.participantType),
                                resource = ChatAttachment(_assignment.value.id, message, ChatAttachmentType.RESOURCE_TYPE_ASSIGNMENT),
                                metadata = message,
                                messageType = 1
                            )
                            messageThreadRepository.sendMessage(messageBody)
                            _messageSent.emit(guid)
                        } ?: requestSubmit()
                    }

                    is Resource.Error -> {
                        requestSubmit()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. For that reason LiveData fields are set with postValue, while
     * StateFlows are set directly. Each Success emission rebuilds all of the state below. Error
     * turns loading off and posts loading_error.
     */
    fun setAssignment(assignmentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            assignmentsRepository.loadAssignment(assignmentId).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val assignment = resource.data
                        val assignmentUI = mapper.toAssignmentUI(
                            assignment,
                            application.getString(R.string.due_date),
                            application.getString(R.string.created_date),
                            application.getString(R.string.turned_in_date)
                        )

                        // Attachments of type 1 get their preview resolved from their url
                        val copy = assignmentUI.attachments.map {
                            it.copy(previewUrl = if (it.type == 1) fetchPreviewUrl(it.url) else it.previewUrl)
                        }
                        this@SubmitAssignmentViewModel._assignment.value = assignmentUI.copy(attachments = copy)
                        // The baseline takes the submission id and body from the raw assignment,
                        // then the mapped submission attachments, so right after a load both
                        // change checks report no change.
                        savedDraft = SubmissionDraft(assignment.submission.id, assignment.submission.content.body)
                        // The submission's saved files are where new ones are added to.
                        savedDraft = savedDraft.copy(attachments = assignmentUI.submission.attachments)
                        // Replaces the working list, so any picks that were not submitted are
                        // discarded on every reload.
                        _attachments.value = assignmentUI.submission.attachments
                        // An assignment that is already turned in gets Submit; one that is not
                        // gets MarkAsDone.
                        _buttonAction.postValue(if (assignment.isTurnedIn) SubmitType.Submit else SubmitType.MarkAsDone)
                        val isMarkedDone = assignment.submission.isGraded
                        val isGuardian = authRepository.userInfo.value.isGuardian
                        // Guardians never get a value posted here, so for them the flag keeps
                        // whatever it held before.
                        if (!isGuardian) {
                            this@SubmitAssignmentViewModel._isAssignmentDone.postValue(isMarkedDone)
                        }
                        // For example, a guardian or a graded submission shows view_assignment;
                        // anyone else sees submit_assignment.
                        _title.value = if (isGuardian || isMarkedDone) {
                            application.getString(R.string.view_assignment)
                        } else {
                            application.getString(R.string.submit_assignment)
                        }
                    }
                    is Resource.Error -> {
                        _isLoading.postValue(false)
                        _errorResId.postValue(R.string.loading_error)
                    }
                    else -> {}
                }
            }
        }
    }

    // The members the assignment screens and their merged observers call.

    val viewEvents: SharedFlow<ViewEvent> = events2

    /**
     * Recomputed each time the assignment emits, including after the reload that follows a submit.
     */
    val assignmentSubmissionDataList: LiveData<List<SubmissionUI>> = assignment.map { it.submissions }

    private val _submitResult = MutableLiveData<Boolean>()
    /** True once a submit's files and content were saved, false when it failed. */
    val submitResult: LiveData<Boolean> = _submitResult

    private val _openAttachments = MutableLiveData<Event<Boolean>>()
    /** Asks the screen to open the attachment picker. */
    val openAttachments: LiveData<Event<Boolean>> = _openAttachments

    private val _position = MutableLiveData(-1)
    /** The attachment to open in the viewer; -1 for none. */
    val position: LiveData<Int> = _position

    fun loadAssignment(assignmentId: String) = setAssignment(assignmentId)

    fun openAttachmentPicker() {
        _openAttachments.value = Event(true)
    }

    fun updatePosition(position: Int) {
        _position.value = position
    }

    fun removeAttachment(attachment: AttachmentItem) {
        // Removes the first element equal to the given item. If the item is not in the list, the
        // result equals the old list and the StateFlow does not emit.
        _attachments.value = _attachments.value - attachment
    }

    fun messageSentSuccessfully() {
        // Uses the same drop-when-unobserved flow, so NavigateBack is lost if no screen is
        // collecting.
        eventChannel.tryEmit(ViewEvent.NavigateBack)
    }

    /** True when what is typed or attached differs from the saved submission. */
    fun hasUnsavedChanges(): Boolean =
        savedDraft.message != (messageDraft.value ?: "") || savedDraft.attachments != _attachments.value

    /**
     * Turns the work in (again), or marks the assignment done: the picked files are uploaded to the
     * "assignments" folder first, then the text and every attachment id are saved with
     * PATCH v1/submissions/{id}/content. The saved state becomes the new baseline.
     */
    fun submit() {
        // The id, message and list are captured before the coroutine starts, so edits made while a
        // submit is running do not change what that submit sends.
        val submissionId = savedDraft.id
        val message = messageDraft.value ?: ""
        val current = _attachments.value
        _isLoading.value = true
        viewModelScope.launch {
            val uploaded = ArrayList<AttachmentItem>()
            // Any Error during the upload sets this flag. The check runs only after the whole
            // upload flow completes, and then the submit stops before any content is saved.
            var failed = false
            val local = current.filter { it.uri != null }
            if (local.isNotEmpty()) {
                attachmentsRepository.upload("assignments", local.map { it.uri }).collect { result ->
                    when (result) {
                        is Resource.Success -> uploaded.add(AttachmentItem(id = result.data.id(), url = result.data.url(), fileName = result.data.name(), type = result.data.mimeType()))
                        is Resource.Error -> failed = true
                        else -> Unit
                    }
                }
            }
            if (failed) {
                _isLoading.value = false
                _submitResult.value = false
                _errorResId.value = R.string.attachment_upload_failure
                return@launch
            }
            // Server files come first, then the newly uploaded ones. For example, [A remote, B
            // local, C remote] becomes [A, C, B'], where B' has B's server id and url. Empty ids
            // are left out of the request.
            val attachments = current.filter { it.uri == null } + uploaded
            submitAssignmentRepository.submitAssignment(
                ye.SubmitAssignmentParams(submissionId = submissionId, content = message, attachmentIds = attachments.map { it.id }.filter { it.isNotEmpty() })
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        _isLoading.value = false
                        // The submitted list, with local uris replaced by server items, becomes
                        // both the new baseline and the working list. This keeps the two equal, so
                        // hasChanges can be cleared.
                        savedDraft = SubmissionDraft(submissionId, message, attachments)
                        _attachments.value = attachments
                        _hasChanges.value = false
                        _submitResult.value = true
                        eventChannel.tryEmit(ViewEvent.ShowSubmitted)
                        // Reloads from the server, which resets the baseline and attachments again
                        // from the returned submission.
                        setAssignment(_assignment.value.id)
                    }
                    is Resource.Error -> {
                        _isLoading.value = false
                        _submitResult.value = false
                        _errorResId.value = R.string.submit_assignment_failure
                    }
                    else -> Unit
                }
            }
        }
    }
}

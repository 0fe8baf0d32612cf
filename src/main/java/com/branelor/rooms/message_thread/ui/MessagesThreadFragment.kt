package com.branelor.rooms.message_thread.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import app.imageedit.ImageEdit
import com.branelor.image_editor.ImageEditorActivity
import java.io.File
import android.webkit.MimeTypeMap
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import attachments.AttachmentItem
import messaging.AttachmentActions
import com.branelor.attachments.AttachmentViewerFragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.shareText
import app.ui.showStatusSnackbarText
import com.branelor.rooms.message_thread.ui.models.MessageUI
import messagethread.ui.ActionMessageThreadToReportDirections
import messagethread.ui.MessageFailedSheet
import messagethread.ui.MessageOptionsSheet
import messagethread.ui.RemoveMessageFlagDialogFragment
import messagethread.ui.RemoveMessageFlagDialogFragmentDirections
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.events.ObserverDispatcher
import app.events.SwitchingObserver
import app.events.ViewStateObserver
import app.observers.EventObserver
import app.observers.ScreenObserver
import app.rooms.databinding.MessagesThreadBinding
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import kotlinx.coroutines.launch
import messagethread.ui.AttachmentOptionsSheet
import messagethread.ui.MessagesObserver
import messagethread.ui.MessagesThreadFragmentArgs
import messagethread.ui.MessagesThreadViewModel
import messagethread.ui.RecipientFocusListener
import messagethread.ui.RecipientsAdapter
import app.ui.handlers.ActionClickListener
import messagethread.ui.SendSocketMessageCoroutine

/**
 * One thread: its messages paged from the database, the recipients' chips of a new thread and the
 * composer. A message stored to go is sent by MessageThreadWorker; a failed one shows the banner.
 */
class MessagesThreadFragment : BaseViewModelFragment<MessagesThreadBinding>() {

    val threadViewModel: MessagesThreadViewModel by viewModels { getViewModelFactory() }
    private val args: MessagesThreadFragmentArgs by navArgs()

    /** The WorkManager the resend requests are queued on. */
    @JvmField val navControllerLazy: Lazy<WorkManager> = lazy { WorkManager.getInstance(requireContext()) }

    lateinit var messagesThreadAdapter: MessagesThreadAdapter

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateHook() {
        args.thread?.let {
            // The thread as the list gave it: its name and people head the screen.
            threadViewModel.selectThread(it)
            threadViewModel.threadState.value = MessagesThreadViewModel.ThreadState.ExistingThread
        }
        // This is only read here. setupViews acts on it, because the view exists by then.
        showReportSuccess = args.reportSuccess
        // From three letters on, the recipient query filters the people a new conversation can go to.
        ScreenObserver(threadViewModel, 9).onChanged(null)
    }

    /** Back from a report that went through: the confirmation tells so, once. */
    private var showReportSuccess = false

    override fun setupViews() {
        if (showReportSuccess) {
            // The flag is cleared before navigating, so a view created again later does not show
            // the confirmation a second time.
            showReportSuccess = false
            // This is posted so the navigation runs after setupViews has returned, not while the
            // view is being set up.
            binding.root.post { findNavController().navigate(
                RemoveMessageFlagDialogFragmentDirections.actionMessageFlagSheetToReportConfirmationAlertFragment(false, true)) }
        }
        // reverseLayout puts position 0 at the bottom and starts the list there. So the first item
        // of the pages is the one shown at the bottom.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        // A new adapter is made for each view, so its translations start empty whenever the view
        // is created again.
        messagesThreadAdapter = MessagesThreadAdapter(this)
        binding.messagesList.layoutManager = layoutManager
        binding.messagesList.adapter = messagesThreadAdapter
        threadViewModel.messagePages.observe(viewLifecycleOwner, MessagesObserver(this, layoutManager))
        threadViewModel.threadStateView.observe(viewLifecycleOwner, EventObserver(this, 8))
        threadViewModel.selectedRecipientsFlow.asLiveData().observe(viewLifecycleOwner, ObserverDispatcher(this, 7))
        threadViewModel.resendMessageIdView.observe(viewLifecycleOwner, ViewStateObserver(this, 8))
        threadViewModel.messageStatusView.observe(viewLifecycleOwner, ScreenObserver(this, 8))
        threadViewModel.attachmentsView.observe(viewLifecycleOwner, SwitchingObserver(this, 9))
        binding.recipientQueryEdit.onFocusChangeListener = RecipientFocusListener(this)
        val recipientsAdapter = RecipientsAdapter { recipient ->
            threadViewModel.handleEvent(MessagesThreadViewModel.ThreadAction.SelectRecipientAction(recipient.id))
            // The recipient's userId is added to the selected ones read here, rather than waiting
            // for the selection to include it.
            threadViewModel.findThread(threadViewModel.selectedRecipients.value.map { it.userId } + recipient.userId)
        }
        // The thread's id as the toolbar's members and attachments read it.
        threadViewModel.threadId.observe(viewLifecycleOwner) {}
        binding.recipientsList.layoutManager = LinearLayoutManager(requireContext())
        binding.recipientsList.adapter = recipientsAdapter
        threadViewModel.filteredRecipientsView.observe(viewLifecycleOwner) { recipientsAdapter.submitList(it) }
        // The thread's header opens its members.
        binding.toolbar.setOnClickListener(ActionClickListener(this, 4))
        binding.senderBox.listener = SenderCenterBox.Listener { text ->
            // A new conversation with no thread yet is created with the text as its first message.
            val edited = editedMessage
            // The message is taken and cleared before anything is sent, so only this one send
            // counts as the edit.
            editedMessage = null
            // An edit goes out under the message's own id, which the server keeps as the new text.
            if (edited != null) viewLifecycleOwner.lifecycleScope.launch {
                // The message is stored with status 1 under its own id. resendMessageId is set
                // only after this insert has finished.
                threadViewModel.messagesRepository.insertMessage(threadViewModel.mapper.toChatMessage(edited.copy(content = text, status = 1)))
                threadViewModel.resendMessageId.value = edited.id
            }
            else if (threadViewModel.selectedThread.value?.id.isNullOrEmpty()) threadViewModel.createThread(text)
            else viewLifecycleOwner.lifecycleScope.launch { SendSocketMessageCoroutine(threadViewModel, text).invoke() }
            // The input is cleared at once, without waiting for the launched send or the creation.
            binding.senderBox.clearText()
        }
        // This is launched in the view's scope, so collecting stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { threadViewModel.messageEvents.collect(::onMessageEvent) }
        // The banner: a message that failed to send, a thread that could not be created, too many attachments.
        threadViewModel.unreadCount.observe(viewLifecycleOwner, common.EventObserver { text ->
            if (text != 0) binding.root.showStatusSnackbarText(getString(text), true)
        })
        binding.senderBox.actionListener = SenderCenterBox.OnActionListener {
            val sheet = AttachmentOptionsSheet()
            // The sheet is closed first. Any option other than the document one opens the image
            // editor.
            sheet.onOptionSelected = { option ->
                sheet.dismiss()
                if (option == R.string.add_file_from_document_storage) documentPicker.launch(arrayOf("*/*"))
                else imageEditor.launch(Intent(requireContext(), ImageEditorActivity::class.java))
            }
            sheet.show(childFragmentManager, AttachmentOptionsSheet::class.java.simpleName)
        }
        // The documents waiting to go with the next message; one can be taken off again.
        binding.senderBox.attachmentActions = object : AttachmentActions {
            // This sets a new list without the attachment, so observers see a change. minus
            // removes only the first equal item, and a null list counts as empty.
            override fun onDelete(attachment: AttachmentItem) { threadViewModel.attachments.value = threadViewModel.attachments.value.orEmpty() - attachment }
            override fun onEdit(attachment: AttachmentItem) {}
            override fun onReply(message: MessageUI, attachment: AttachmentItem) {}
            override fun onDownload(attachment: AttachmentItem) {}
            override fun onShare(attachment: AttachmentItem) {}
        }
    }

    override fun onBindingReady() {
        binding.viewModel = threadViewModel
        binding.setDefaultAppearance(R.style.TextAppearance_MaterialComponents_Headline6)
        binding.setGroupChatAppearance(R.style.TextAppearance_MaterialComponents_Subtitle1)
    }

    /** The options of a message: translate (or show the original), the other language, report or unflag. */
    fun showMessageOptions(message: MessageUI) {
        val sheet = MessageOptionsSheet()
        sheet.isTranslated = message.isTranslated
        sheet.isFlagged = message.isFlagged
        // The sheet is closed before the chosen option runs.
        sheet.onOptionSelected = { option -> sheet.dismiss(); MessageOptionHandler(this, message)(option) }
        val own = message.createdBy.userId == threadViewModel.roomsInfo.userId
        // listOfNotNull drops the options whose takeIf gave null before toMap. Edit appears only
        // for the user's own message with status 3, and delete for any of their own. Copy and
        // share are always offered.
        sheet.otherOptions = listOfNotNull(
            (R.id.edit_option to EditMessageAction(this, message)).takeIf { own && message.status == 3 },
            (R.id.delete_option to DeleteMessageAction(this, message)).takeIf { own },
            R.id.copy_option to { copyText(message.content) },
            R.id.share_option to { threadViewModel.handleEvent(MessagesThreadViewModel.ThreadAction.ShareMessage(message)) }
        ).toMap()
        sheet.show(childFragmentManager, MessageOptionsSheet::class.java.simpleName)
    }

    /** A message that could not be sent: try again (MessageThreadWorker sends it) or delete it. */
    fun showMessageFailed(message: MessageUI) {
        MessageFailedSheet.show(childFragmentManager,
            onRetry = { threadViewModel.resendMessage(message); dismissSheets() },
            onDelete = { threadViewModel.onDelete(message); dismissSheets() })
    }

    /**
     * This closes every dialog shown as a child of this fragment, not just the failed-message
     * sheet.
     */
    private fun dismissSheets() = childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }

    /** Translates a message, or shows its original text again when it is translated. */
    fun onTranslate(message: MessageUI, language: String) {
        // Passing null drops the translation and rebinds the row, so the original text shows
        // again.
        if (message.isTranslated) messagesThreadAdapter.showTranslation(message.id, null)
        else threadViewModel.translateMessage(message.id, language)
    }

    /** Reports a message, or offers to remove its flag when it is flagged. */
    fun onReport(message: MessageUI) {
        if (message.isFlagged) {
            val sheet = RemoveMessageFlagDialogFragment()
            sheet.messageId = message.id
            sheet.viewModel = threadViewModel
            sheet.show(childFragmentManager, RemoveMessageFlagDialogFragment::class.java.simpleName)
        } else {
            findNavController().navigate(ActionMessageThreadToReportDirections(message, threadViewModel.selectedThread.value))
        }
    }

    /** What the thread's jobs report back: translations, a message to edit or to share. */
    private fun onMessageEvent(event: MessagesThreadViewModel.MessageEvent) {
        when (event) {
            is MessagesThreadViewModel.MessageEvent.ReactToMessage ->
                if (!event.replyText.isNullOrEmpty()) messagesThreadAdapter.showTranslation(event.messageId, event.replyText)
            is MessagesThreadViewModel.MessageEvent.EditMessage -> {
                // The message is remembered so that the next send stores the edit instead of a new
                // message.
                editedMessage = event.message
                binding.senderBox.setText(event.message.content)
            }
            is MessagesThreadViewModel.MessageEvent.ShareMessage -> requireContext().shareText(event.message.content)
            else -> {}
        }
    }

    /** A document picked on the device is uploaded, then waits in the composer. */
    private val documentPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri ?: return@registerForActivityResult
        val resolver = requireContext().contentResolver
        // Named as the provider names it (a Downloads document's URI ends in an id such as msf:1842), else by the URI.
        val fileName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty().substringAfterLast('/')
        // The provider's type is tried first, then the extension: "Report.PDF" gives "pdf" and so
        // application/pdf. When neither yields a type, octet-stream is used.
        val type = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        threadViewModel.attachDocument(fileName, type, resolver.openInputStream(uri))
    }

    /** Photos taken or picked, then edited in the image editor, are uploaded and wait in the composer. */
    private val imageEditor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("UNCHECKED_CAST")
        (result.data?.getSerializableExtra("images") as? List<ImageEdit>)?.forEach {
            // Every edited image is attached as image/jpeg under its file's name. A missing extra,
            // or one that is not a list, attaches nothing.
            threadViewModel.attachDocument(File(it.imagePath).name, "image/jpeg", File(it.imagePath).inputStream())
        }
    }

    /** The message being edited in the composer, if any. */
    private var editedMessage: MessageUI? = null

    private fun copyText(text: String) {
        // The text serves as both the clip's label and its content.
        requireContext().getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
        binding.root.showStatusSnackbarText(getString(R.string.message_copied), false)
    }

    /** A tap on a file of a message opens the message's files full-screen at that one. */
    val messageAttachmentActions = object : AttachmentActions {
        // position is the file's index in the message's attachments, and the viewer opens at it.
        override fun selectItem(message: MessageUI, attachment: AttachmentItem, position: Int) =
            AttachmentViewerFragment.open(findNavController(), message.messageAttachments, position)
        override fun onEdit(attachment: AttachmentItem) {}
        override fun onReply(message: MessageUI, attachment: AttachmentItem) {}
        override fun onDownload(attachment: AttachmentItem) {}
        override fun onShare(attachment: AttachmentItem) {}
        override fun onDelete(attachment: AttachmentItem) {}
    }

    fun getMessagesViewModel() = threadViewModel

    override fun getLayoutResId() = R.layout.messages_thread_fragment
    public override fun getViewModel() = threadViewModel
}

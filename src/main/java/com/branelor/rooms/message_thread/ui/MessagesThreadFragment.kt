package com.branelor.rooms.message_thread.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.shareText
import com.branelor.rooms.message_thread.ui.models.MessageUI
import messagethread.ui.ActionMessageThreadToReportDirections
import messagethread.ui.MessageFailedSheet
import messagethread.ui.MessageOptionsSheet
import messagethread.ui.RemoveMessageFlagDialogFragment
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
        args.thread?.let { threadViewModel.handleEvent(MessagesThreadViewModel.ThreadAction.OpenThreadAction(it.id)) }
    }

    override fun setupViews() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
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
        binding.senderBox.listener = SenderCenterBox.Listener { text ->
            viewLifecycleOwner.lifecycleScope.launch { SendSocketMessageCoroutine(threadViewModel, text).invoke() }
            binding.senderBox.clearText()
        }
        viewLifecycleOwner.lifecycleScope.launch { threadViewModel.messageEvents.collect(::onMessageEvent) }
        binding.senderBox.actionListener = SenderCenterBox.OnActionListener {
            AttachmentOptionsSheet().show(childFragmentManager, AttachmentOptionsSheet::class.java.simpleName)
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
        sheet.onOptionSelected = { option -> sheet.dismiss(); MessageOptionHandler(this, message)(option) }
        sheet.show(childFragmentManager, MessageOptionsSheet::class.java.simpleName)
    }

    /** A message that could not be sent: try again (MessageThreadWorker sends it) or delete it. */
    fun showMessageFailed(message: MessageUI) {
        MessageFailedSheet.show(childFragmentManager,
            onRetry = { threadViewModel.resendMessage(message); dismissSheets() },
            onDelete = { threadViewModel.onDelete(message); dismissSheets() })
    }

    private fun dismissSheets() = childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }

    /** Translates a message, or shows its original text again when it is translated. */
    fun onTranslate(message: MessageUI, language: String) {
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
            is MessagesThreadViewModel.MessageEvent.EditMessage -> binding.senderBox.setText(event.message.content)
            is MessagesThreadViewModel.MessageEvent.ShareMessage -> requireContext().shareText(event.message.content)
            else -> {}
        }
    }

    fun getMessagesViewModel() = threadViewModel

    override fun getLayoutResId() = R.layout.messages_thread_fragment
    public override fun getViewModel() = threadViewModel
}

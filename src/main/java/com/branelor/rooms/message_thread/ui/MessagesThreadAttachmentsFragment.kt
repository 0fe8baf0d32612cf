/*
 * Lists the attachments of one message thread. The thread id comes from navigation arguments and
 * goes to a paged view model, whose pagedList feeds the adapter. The fragment is also the
 * adapter's AttachmentActions. onEdit opens the attachment graph with just that attachment.
 * onDownload records the file, lets the user choose where to save it, and passes the picker result
 * to AppUtils.onFileSend. Delete, select, share and reply do nothing on this screen.
 */
package com.branelor.rooms.message_thread.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.branelor.cleelumwa.R
import app.rooms.databinding.ToolbarRecyclerBinding
import com.branelor.rooms.message_thread.ui.models.MessageUI
import app.messages.attachments.MediaDownloader
import messagethread.ui.AttachmentsPagedViewModel
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import app.ui.AppUtils
import messagethread.ui.MessagesThreadAttachmentsArgs
import messagethread.ui.AttachmentsDownloadListener
import attachments.AttachmentItem
import messagethread.ui.ThreadAttachmentsAdapter
import clicks.NavigationClickListener
import messaging.AttachmentActions

class MessagesThreadAttachmentsFragment : BaseViewModelFragment<ToolbarRecyclerBinding>(), AttachmentActions {

    private val navArgs: MessagesThreadAttachmentsArgs by navArgs()

    private val attachmentsViewModel by viewModels<AttachmentsPagedViewModel> { viewModelFactory }

    @JvmField val attachmentsAdapter = ThreadAttachmentsAdapter(this)

    /**
     * Holds the url selected in onDownload, which the picker callback reads back through
     * getSelectedUri.
     */
    @JvmField val selectionTracker = MediaDownloader()

    /**
     * Name of the file last chosen for download. It is empty until onDownload runs, and each
     * download overwrites it.
     */
    @JvmField var selectedFileName = ""

    @Suppress("UNCHECKED_CAST")
    override fun onEdit(attachment: AttachmentItem) {
        val navController = findNavController()
        val bundle = Bundle()
        // The destination gets a one-element array under "attachments" with "position" 0, so it
        // opens on this attachment. The unchecked array cast succeeds at runtime only when
        // AttachmentItem implements Parcelable.
        bundle.putParcelableArray("attachments", listOf(attachment).toTypedArray() as Array<Parcelable>)
        bundle.putInt("position", 0)
        navController.navigate(R.id.attachment_graph, bundle, null, null)
    }

    override fun onDelete(attachment: AttachmentItem) {
    }

    override fun onSelect(attachment: AttachmentItem) {
    }

    override fun onShare(attachment: AttachmentItem) {
    }

    override fun onReply(message: MessageUI, attachment: AttachmentItem) {
        // No operation
    }

    /**
     * Registered during construction, before the fragment is created, as the Activity Result API
     * needs. The callback passes the result, together with the uri and name stored by onDownload,
     * to AppUtils.onFileSend.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        AppUtils.onFileSend(
            it,
            uri = selectionTracker.getSelectedUri(),
            selectedName = selectedFileName
        )
    }

    /**
     * The name is stored and the url selected before the create-document picker launches, because
     * the launcher's callback reads both back when the user returns.
     */
    override fun onDownload(attachment: AttachmentItem) {
        selectedFileName = attachment.fileName
        selectionTracker.select(attachment.url, requireContext().contentResolver, AttachmentsDownloadListener(this))
        AppUtils.launchCreateDocument(filePickerLauncher, attachment.fileName, attachment.type)
    }

    override fun onCreateHook() {
        // The paged data source is keyed by the thread id from the navigation arguments.
        attachmentsViewModel.setDataSourceThreadId(navArgs.threadId)
    }

    override fun setupViews() {
        binding.attachmentsList.run {
            adapter = attachmentsAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // Each new paged list replaces the adapter's contents through submitList, and only while
        // the view exists.
        attachmentsViewModel.pagedList.observe(viewLifecycleOwner, attachmentsAdapter::submitList)
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 7))
    }

    override fun getLayoutResId(): Int {
        return R.layout.messages_thread_attachments_fragment
    }

    override fun getViewModel(): BaseViewModel {
        return attachmentsViewModel
    }

    companion object {
        const val defaultPosition = 0
        const val classInit = 0
    }

    /** The adapter, for the Java readers that use the getter. */
    fun getAttachmentsAdapter() = attachmentsAdapter

}

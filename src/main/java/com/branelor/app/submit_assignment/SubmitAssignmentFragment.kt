/*
 * Binds the submit screen to SubmitAssignmentViewModel. onCreateHook starts loading the
 * assignment. setupViews attaches two adapters and sets observers that keep the text, the button
 * label and the enabled states in step with the view model. It also collects one-off view events.
 * User edits (typing, adding or removing attachments) are written into the view model and then
 * followed by updateHasChanges, and onBack later reads the result through hasUnsavedChanges. Each
 * way out of the screen shown here goes through leave, which saves the draft before popping the
 * back stack.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.submit_assignment.support.SubmitAssignmentViewModel
import app.submit_assignment.support.SubmitType
import app.ui.BaseViewModelFragment
import attachments.AssignmentsScreen
import attachments.AttachmentItem
import attachments.Link
import com.branelor.app.submit_assignment.support.SubmissionAdapter
import com.branelor.app.submit_assignment.support.SubmissionAttachmentsAdapter
import com.branelor.app.ui.showStatusSnackbar
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.cleelumwa.R
import kotlinx.coroutines.launch
import submissionbinding.SubmitAssignmentBinding

/**
 * Submits an assignment: the answer text and the attachments (files uploaded, links), turned in,
 * turned in again, or the assignment marked as done. Leaving with unsaved changes asks first.
 */
class SubmitAssignmentFragment : BaseViewModelFragment<SubmitAssignmentBinding>() {

    /**
     * viewModelFactory is not declared here, so it comes from BaseViewModelFragment.
     */
    private val assignmentViewModel by viewModels<SubmitAssignmentViewModel> { viewModelFactory }
    private val args by navArgs<SubmitAssignmentFragmentArgs>()

    /** The submission's attachments; the merged observers submit lists to it. */
    lateinit var adapter: SubmissionAttachmentsAdapter
    private lateinit var submissionAdapter: SubmissionAdapter

    /**
     * Returns the same instance as getViewModel, for callers that use a property.
     */
    val submitAssignmentViewModel: SubmitAssignmentViewModel
        get() = assignmentViewModel

    override fun getLayoutResId(): Int = R.layout.submit_assignment_fragment

    public override fun getViewModel(): SubmitAssignmentViewModel = assignmentViewModel

    override fun onCreateHook() {
        // navArgs reads the bundle through fromBundle, which throws IllegalArgumentException if
        // assignmentId is missing or null.
        assignmentViewModel.loadAssignment(args.assignmentId)
    }

    override fun onBindingReady() {
        binding.viewModel = assignmentViewModel
    }

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_submit_assignment_fragment))
        // onOpen gets bindingAdapterPosition at the moment of the click. onRemove gets the item
        // captured when the row was bound.
        adapter = SubmissionAttachmentsAdapter(
            onOpen = { position -> assignmentViewModel.updatePosition(position) },
            onRemove = { attachment ->
                assignmentViewModel.removeAttachment(attachment)
                assignmentViewModel.updateHasChanges()
            }
        )
        binding.attachmentsList.adapter = adapter
        submissionAdapter = SubmissionAdapter(assignmentViewModel)
        binding.submissionList.adapter = submissionAdapter

        assignmentViewModel.attachments.observe(viewLifecycleOwner) { adapter.submitList(it) }
        assignmentViewModel.assignmentSubmissionDataList.observe(viewLifecycleOwner) { submissionAdapter.submitList(it) }
        // The saved text is copied into the field only when it differs and no edits are pending,
        // so a reload does not overwrite typing. For example, with "Hi" saved, an empty field and
        // hasChanges false, the field becomes "Hi". With hasChanges true, the field is left as it
        // is. setText also fires the TextWatcher below, which writes messageDraft again.
        assignmentViewModel.assignment.observe(viewLifecycleOwner) { assignment ->
            val saved = assignment.submission.content.content
            if (binding.messageInput.text.toString() != saved && assignmentViewModel.hasChanges.value != true) {
                binding.messageInput.setText(saved)
                assignmentViewModel.messageDraft.value = saved
                assignmentViewModel.updateHasChanges()
            }
        }
        // RESUBMIT and MARK_AS_DONE choose their own labels. Any other type shows "submit" while
        // the submission list is null or empty, and "resubmit" otherwise. The list is read only
        // when buttonAction emits, so a later change to the list alone does not relabel the
        // button.
        assignmentViewModel.buttonAction.observe(viewLifecycleOwner) { type ->
            binding.submitButton.setText(
                when (type) {
                    SubmitType.RESUBMIT -> R.string.resubmit
                    SubmitType.MARK_AS_DONE -> R.string.mark_as_done
                    else -> if (assignmentViewModel.assignmentSubmissionDataList.value.isNullOrEmpty()) R.string.submit else R.string.resubmit
                }
            )
        }
        // Both this observer and the loading one set submitButton.isEnabled. The loading observer
        // also checks isAssignmentDone, so the end of a load does not re-enable a finished
        // assignment.
        assignmentViewModel.isAssignmentDone.observe(viewLifecycleOwner) { done ->
            binding.messageInput.isEnabled = !done
            binding.addAttachmentButton.isEnabled = !done
            binding.submitButton.isEnabled = !done
            adapter.isEditable = !done
        }
        assignmentViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.submitButton.isEnabled = !loading && assignmentViewModel.isAssignmentDone.value != true
        }
        assignmentViewModel.errorResId.observe(viewLifecycleOwner) { binding.root.showStatusSnackbar(stringRes = it, isError = true) }
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs after every change to the text, including the programmatic setText from the
            // assignment observer.
            override fun afterTextChanged(s: Editable?) {
                assignmentViewModel.messageDraft.value = s.toString()
                assignmentViewModel.updateHasChanges()
            }
        })
        binding.submitButton.setOnClickListener { assignmentViewModel.submit() }
        binding.addAttachmentButton.setOnClickListener { openAttachments() }
        // Collected in the view's lifecycleScope, so collection stops when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            assignmentViewModel.viewEvents.collect { event ->
                when (event) {
                    is SubmitAssignmentViewModel.ViewEvent.ShowSubmitted ->
                        binding.root.showStatusSnackbar(stringRes = R.string.submit_assignment_success)
                    is SubmitAssignmentViewModel.ViewEvent.NavigateBack -> leave()
                }
            }
        }
        // The callback is tied to viewLifecycleOwner and created enabled, so system back always
        // goes through onBack while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    /** Leaving with unsaved text or attachments asks first; otherwise the screen closes. */
    fun onBack() {
        // The negative button has no listener, so "stay" only closes the dialog.
        if (assignmentViewModel.hasUnsavedChanges()) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_exit_title)
                .setMessage(R.string.create_exit_message)
                .setPositiveButton(R.string.leave) { _, _ -> leave() }
                .setNegativeButton(R.string.stay, null)
                .show()
        } else {
            leave()
        }
    }

    /**
     * saveDraft runs before popBackStack on every exit, whether the user confirmed in the dialog,
     * had no changes, or the view model sent NavigateBack.
     */
    private fun leave() {
        assignmentViewModel.saveDraft()
        NavHostFragment.findNavController(this).popBackStack()
    }

    /** The sheet that adds files (uploaded at once to the "assignments" folder) and links. */
    fun openAttachments() {
        // Current items are split by type: non-link items become Attachment (url as public_url,
        // type as mime_type) and LINK items become Link(url). For example, items of type
        // "image/png", "link" and "application/pdf" give two files and one link.
        val current = assignmentViewModel.attachments.value.orEmpty()
        AssignmentsScreen.show(
            childFragmentManager,
            ArrayList(current.filter { it.type != LINK }.map { Attachment(id = it.id, fileName = it.fileName, public_url = it.url, mime_type = it.type) }),
            ArrayList(current.filter { it.type == LINK }.map { Link(it.url) }),
            "assignments",
            onAttachmentSelected = { attachment ->
                assignmentViewModel.addAttachment(AttachmentItem(id = attachment.id, url = attachment.public_url, fileName = attachment.fileName, type = attachment.mime_type))
                assignmentViewModel.updateHasChanges()
            },
            onLinkAdded = { link ->
                assignmentViewModel.addAttachment(AttachmentItem(url = link.url, fileName = link.url, type = LINK))
                assignmentViewModel.updateHasChanges()
            }
        ).viewModelFactory = viewModelFactory
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0
        /**
         * The type value that marks an AttachmentItem as a link rather than an uploaded file.
         */
        const val LINK = "link"

        /**
         * Builds the same bundle that fromBundle reads, under the key "assignmentId".
         */
        fun arguments(assignmentId: String): Bundle = SubmitAssignmentFragmentArgs(assignmentId).toBundle()
    }
}

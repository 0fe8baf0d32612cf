/*
 * Shows one assignment with its submissions, lets the user pick attachments, and sends questions
 * about the assignment. onBindingReady loads the assignment by the navigation argument's id and
 * binds the view model to the layout. setupViews wires click listeners, LiveData observers and two
 * flow collectors that turn view model state and events into snackbars, accessibility
 * announcements and list updates. Each sent message id starts a one-time background work request
 * whose success shows a snackbar. Back presses go to the view model, and leaving the screen
 * happens through its NavigateBack event.
 */
package com.branelor.app.submit_assignment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.branelor.app.submit_assignment.support.SubmissionAdapter
import app.submit_assignment.support.SubmitAssignmentViewModel
import com.branelor.app.submit_assignment.support.ViewAssignmentArgs
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import com.branelor.app.ui.showStatusSnackbar
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.databinding.ViewAssignmentFragmentBinding
import com.branelor.core_ui.HaveQuestionView

class ViewAssignmentFragment : BaseViewModelFragment<ViewAssignmentFragmentBinding>() {

    /**
     * Scoped to this fragment and built by the viewModelFactory the base class supplies.
     */
    private val viewModel by viewModels<SubmitAssignmentViewModel> { viewModelFactory }
    override fun getViewModel(): BaseViewModel
        = viewModel
    override fun getLayoutResId(): Int
        = R.layout.view_assignment_fragment

    /**
     * Assigned in setupViews before the observers that call submitList or notifyDataSetChanged are
     * registered, so their first delivery finds it set.
     */
    private lateinit var adapter: SubmissionAdapter

    /**
     * Lazy, so requireContext runs only on first use, inside the messageSent collector, while the
     * fragment is attached.
     */
    private val workManager by lazy {
        WorkManager.getInstance(requireContext())
    }
    private val args by navArgs<ViewAssignmentArgs>()

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_view_assignment_fragment))
        binding.attachButton.setOnClickListener {
            viewModel.openAttachmentPicker()
        }
        binding.attachmentsList.setOnClickListener {
            clearAttachments()
        }

        // Announces on every hasChanges emission, true or false, not only on changes to true.
        viewModel.hasChanges.observe(viewLifecycleOwner) {
            binding.root.announceForAccessibility(
                if (it) getString(R.string.there_are_unsaved_changes)
                else getString(R.string.there_are_no_unsaved_changes)
            )
        }

        // A successful submit clears the picked attachments before the success snackbar.
        viewModel.submitResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                clearAttachments()
                binding.root.showStatusSnackbar(stringRes = R.string.attachment_upload_success)
            } else {
                binding.root.showStatusSnackbar(stringRes = R.string.attachment_upload_failure)
            }
        }

        binding.haveQuestionView.setOnSendMessageClickListener(object : HaveQuestionView.SendMessageListener {
            override fun onSend(questionText: String) {
                viewModel.sendMessage(questionText)
            }
        })

        viewModel.errorResId.observe(viewLifecycleOwner) {
            clearAttachments()
        }

        // launchWhenStarted suspends this collection while the fragment is below STARTED and
        // resumes it on return.
        lifecycleScope.launchWhenStarted {
            viewModel.viewEvents.collect { event ->
                when (event) {
                    is SubmitAssignmentViewModel.ViewEvent.ShowSubmitted -> binding.root.showStatusSnackbar(
                        stringRes = R.string.submit_assignment_success
                    )
                    is SubmitAssignmentViewModel.ViewEvent.NavigateBack -> {
                        binding.root.showStatusSnackbar(
                            stringRes = R.string.message_sent
                        )
                        // The snackbar is shown first and the back stack is then popped.
                        findNavController().popBackStack()
                    }
                }
            }
        }
        // Any loading-state emission, true or false, clears the attachment list and resets the
        // attach button.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            clearAttachments()
        }
        adapter = SubmissionAdapter(viewModel)
        binding.submissionList.adapter = adapter

        viewModel.assignmentSubmissionDataList.observe(viewLifecycleOwner) { data ->
            adapter.submitList(data)
        }

        lifecycleScope.launchWhenStarted {
            // Each emitted id becomes its own worker request with the id under the key
            // "message_id". Its WorkInfo is observed with the view's lifecycle, and only the
            // SUCCEEDED state shows a snackbar. Other states do nothing.
            viewModel.messageSent.collect { messageId ->
                val request = OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>()
                    .setInputData(workDataOf("message_id" to messageId))
                    .build()
                workManager.enqueue(request)
                workManager.getWorkInfoByIdLiveData(request.id).observe(viewLifecycleOwner) {
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        binding.root.showStatusSnackbar(stringRes = R.string.message_sent)
                    }
                }
            }
        }

        // getContentIfNotHandled returns the content once, so a redelivered event, for example
        // after a configuration change, gives null and shows nothing.
        viewModel.submitEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.also { resultId ->
                binding.root.showStatusSnackbar(stringRes = R.string.message_not_sent, isError = resultId)
            }
        }
        // A change of selection rebinds every row, not only the old and new selected ones.
        viewModel.selectedIndex.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        // Enabled from the start and tied to this fragment's lifecycle, so while the fragment
        // lives it takes every back press and the stack is not popped here.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.updateHasChanges()
            }
        })
    }

    override fun onBindingReady() {
        viewModel.loadAssignment(args.assignmentId)
        // Needed so LiveData used in the layout's binding expressions updates the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    /**
     * Also run when the attachment list itself is clicked, and after submit success, errors and
     * loading changes.
     */
    fun clearAttachments() {
        binding.attachmentsList.clear()
        binding.attachButton.reset()
    }

    /** The view model, for the merged observers of this screen. */
    fun getAssignmentViewModel(): SubmitAssignmentViewModel = viewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Lets the user answer an assessment's questions and submit them, turning view-model events into
 * scrolling, snackbars and dialogs. onCreateHook loads the questions by the navigation id.
 * setupViews binds the adapter and every observer, then takes over the system back press. Until
 * submission completes, a back press becomes onSubmitClicked instead of leaving the screen. The
 * confirmation dialogs call submitAnswers with false or true, and the incomplete-answers dialog's
 * cancel calls emitSubmitComplete.
 */
package com.branelor.rooms.assessments.submit_view

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.cleelumwa.R
import common.EventObserver
import app.assessments.submit.ConfirmFragment
import app.assessments.submit.ScreenFragment
import app.assessments.submit.SettingsFragmentBase
import submit.SubmitAdapter
import submit.SubmitAssessmentFragmentArgs
import app.assessments.submit.SubmitAssessmentViewModel
import submitbinding.SubmitAssessmentBinding
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.ui.showStatusSnackbar
import app.ui.showStatusSnackbarText

class SubmitAssessmentFragment : BaseViewModelFragment<SubmitAssessmentBinding>() {

    private val navArgs: SubmitAssessmentFragmentArgs by navArgs()
    private val viewModel: SubmitAssessmentViewModel by viewModels { viewModelFactory }
    /**
     * Lazy so the view model is not requested while the fragment is being constructed; it is built
     * on first use in setupViews.
     */
    private val adapter by lazy { SubmitAdapter(getSubmitViewModel()) }

    override fun getLayoutResId(): Int =
        R.layout.submit_assessment_fragment
    override fun getViewModel(): BaseViewModel =
        getSubmitViewModel()

    override fun onCreateHook() {
        getSubmitViewModel().loadQuestions(navArgs.assessmentId)
    }

    override fun setupViews() {
        binding.setAssessment(navArgs.title)
        binding.questionList.adapter = adapter
        getSubmitViewModel().editedQuestionsLive.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        getSubmitViewModel().messageResIdLive.observe(viewLifecycleOwner, EventObserver {
            // The event value is used as an adapter position and scrolled to the top (offset 0)
            // after 100 ms, giving the list time to apply the latest submitList. The cast fails
            // unless the layout uses a LinearLayoutManager.
            binding.questionList.postDelayed({
                (binding.questionList.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(
                        it,
                        0
                    )
            }, 100)
        })
        // Observed so that it holds its value when onSubmitClicked reads it.
        getSubmitViewModel().allAnsweredLive.observe(viewLifecycleOwner, Observer {})
        getSubmitViewModel().errorMessageLive.observe(viewLifecycleOwner, EventObserver {
            binding.root.showStatusSnackbarText(it, true)
        })
        getSubmitViewModel().submitSuccessLive.observe(viewLifecycleOwner, EventObserver {
            binding.root.showStatusSnackbar(R.string.the_answers_were_submitted_with_success)
        })
        getSubmitViewModel().submitCompleteLive.observe(viewLifecycleOwner, EventObserver {
            // The callback must be disabled first, otherwise onBackPressed would go back into
            // handleOnBackPressed and call onSubmitClicked again instead of leaving.
            backCallback.isEnabled = false
            requireActivity().onBackPressed()
        })
        getSubmitViewModel().confirmSubmitLive.observe(viewLifecycleOwner, EventObserver {
            // Confirming this dialog submits with false.
            SettingsFragmentBase {
                getSubmitViewModel().submitAnswers(false)
            }.show(parentFragmentManager, SettingsFragmentBase::class.java.name)
        })
        getSubmitViewModel().choiceInputLive.observe(viewLifecycleOwner, EventObserver {
            // Shows the question index against the total as left and right; submitting from here
            // calls submitAnswers with true.
            ConfirmFragment(
                left = it.questionIndex,
                right = it.totalQuestions,
                submit = {
                    getSubmitViewModel().submitAnswers(true)
                },
            ).show(parentFragmentManager, ConfirmFragment::class.java.name)
        })
        getSubmitViewModel().incompleteLive.observe(viewLifecycleOwner, EventObserver {
            // This dialog's cancel action calls emitSubmitComplete.
            ScreenFragment(cancel = { getSubmitViewModel().emitSubmitComplete() }).show(
                parentFragmentManager,
                ScreenFragment::class.java.name
            )
        })
        // Registered with the view's lifecycle owner, so it is active only while the view is
        // started and is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onBindingReady() {
        binding.viewModel = getSubmitViewModel()
    }

    /**
     * Enabled from construction. This property is initialised when the fragment is created, before
     * setupViews registers it, even though it is declared below.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            getSubmitViewModel().onSubmitClicked()
        }
    }

    private fun getSubmitViewModel(): SubmitAssessmentViewModel {
        return viewModel
    }
}

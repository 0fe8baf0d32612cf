/*
 * Shows a graded assessment and its marked questions. onCreateHook asks the view model to load the
 * assessment by the id in the navigation arguments. setupViews fills the header straight from
 * those arguments, attaches the list adapter and observes the view model. State updates refill the
 * list, back events close the screen and message events show a snackbar. onBindingReady gives the
 * binding the same view model for layout expressions.
 */
package com.branelor.rooms.assessments.graded_view

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.cleelumwa.R
import common.EventObserver
import graded.AssessmentViewModel
import graded.GradedAdapter
import graded.GradedAssessmentFragmentArgs
import gradedbinding.GradedAssessmentBinding
import assessment.AssessmentUi
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.ui.showStatusSnackbarText

class GradedAssessmentFragment :
    BaseViewModelFragment<GradedAssessmentBinding>() {

    /**
     * Built by the base class's viewModelFactory and scoped to this fragment, so it survives view
     * recreation.
     */
    private val viewModel: AssessmentViewModel by viewModels { viewModelFactory }
    private val navArgs: GradedAssessmentFragmentArgs by navArgs()
    /**
     * One adapter per fragment instance, reattached to the new RecyclerView each time setupViews
     * runs.
     */
    private val adapter = GradedAdapter()

    override fun getLayoutResId(): Int =
        R.layout.graded_assessment_fragment
    override fun getViewModel(): BaseViewModel =
        getAssessmentViewModel()

    private fun getAssessmentViewModel(): AssessmentViewModel {
        return viewModel
    }

    override fun onCreateHook() {
        getAssessmentViewModel().loadAssessment(navArgs.assessmentId)
    }

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_graded_assessment_fragment))
        val args = navArgs
        // The header comes from the navigation arguments rather than from the loaded data, so it
        // shows before loading finishes.
        binding.setAssessment(AssessmentUi(args.title, args.dueDate, args.score, args.maxScore))
        binding.questionList.adapter = adapter
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        getAssessmentViewModel().backEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
        getAssessmentViewModel().messageLive.observe(viewLifecycleOwner, EventObserver {
            binding.root.showStatusSnackbarText(it, true)
        })
        // Each state update rebuilds the whole list, wrapping every question in results.questions
        // in its own MarkedQuestionUI.
        getAssessmentViewModel().stateLive.observe(viewLifecycleOwner) { results ->
            val items = results.questions.map { question -> MarkedQuestionUI(question) }
            adapter.submitList(items)
        }
    }

    override fun onBindingReady() {
        binding.viewModel = getAssessmentViewModel()
    }
}

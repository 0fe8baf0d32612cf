/*
 * Shows one submission's history as a list. onCreate points the view model at the submission from
 * the navigation arguments and starts loading, but only when the id differs from the one the view
 * model already holds. The view model outlives the view, so a configuration change does not load
 * again. onViewCreated fills the due date and attaches the adapter, which is kept across view
 * recreation. It then observes submissionHistories to replace the list and show or hide the empty
 * message.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.submit_assignment.support.SubmissionHistoryFragmentArgs
import app.submit_assignment.support.SubmissionHistoryViewModel
import app.submit_assignment.support.setSubmissionCoroutine
import com.branelor.app.submit_assignment.support.SubmissionHistoryAdapter
import com.branelor.cleelumwa.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A submission's history (GET v1/submissions/{id}/history): each turn-in and each review, with who,
 * when, the text or feedback, and the files.
 */
class SubmissionHistoryFragment : Fragment() {

    /**
     * The viewModels lambda reads this the first time viewModel is used, which is in onCreate, so
     * it has to be set by then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<SubmissionHistoryViewModel> { viewModelFactory }
    /**
     * Created with the fragment rather than with the view, so the same adapter is attached again
     * to each new RecyclerView.
     */
    private val adapter = SubmissionHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = SubmissionHistoryFragmentArgs.fromBundle(requireArguments())
        // A view model kept across recreation already holds this id, so this check stops the load
        // from being launched a second time.
        if (viewModel.submissionId != args.submission.id) {
            viewModel.submissionId = args.submission.id
            viewModel.submissionIdSource.value = args.submission.id
            // Launched in viewModelScope so the load keeps running through configuration changes
            // and is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.setSubmissionCoroutine() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.submission_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.announceForAccessibility(getString(R.string.title_submission_history_fragment))
        val args = SubmissionHistoryFragmentArgs.fromBundle(requireArguments())
        view.findViewById<TextView>(R.id.historyDueDate)!!.text = args.assignmentDueDate
        view.findViewById<RecyclerView>(R.id.historyList)!!.adapter = adapter
        val empty = view.findViewById<TextView>(R.id.historyEmpty)!!
        // Tied to viewLifecycleOwner so updates stop with the view. Each emission replaces the
        // whole list, and an empty list shows historyEmpty instead.
        viewModel.submissionHistories.observe(viewLifecycleOwner) { histories ->
            adapter.submitList(histories)
            empty.visibility = if (histories.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}

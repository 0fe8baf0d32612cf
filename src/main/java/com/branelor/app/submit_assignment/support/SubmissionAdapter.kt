/*
 * Lists SubmissionUI rows. The DiffUtil callback matches rows by id and rebinds them when any
 * field differs. The selection lives in the view model: binding reads selectedIndex to mark the
 * selected row, and a tap writes the new index and passes the tapped submission to
 * selectSubmission. Binding also turns the raw status into a label and hides an empty grade.
 */
package com.branelor.app.submit_assignment.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.submit_assignment.support.SubmitAssignmentViewModel
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.cleelumwa.R

/**
 * The assignment's submissions, newest first: when each was turned in, its status and grade. A tap
 * selects the row and opens the submission's history.
 */
class SubmissionAdapter(private val viewModel: SubmitAssignmentViewModel) :
    ListAdapter<SubmissionUI, SubmissionAdapter.SubmissionViewHolder>(Diff) {

    class SubmissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.submissionDate)!!
        val status: TextView = view.findViewById<TextView>(R.id.submissionStatus)!!
        val grade: TextView = view.findViewById<TextView>(R.id.submissionItemGrade)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubmissionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.assignment_submission_item, parent, false)
    )

    override fun onBindViewHolder(holder: SubmissionViewHolder, position: Int) {
        val submission = getItem(position)
        holder.date.text = submission.submittedDate
        // For example, "ASSIGNMENT_SUBMISSION_STATUS_TURNED_IN" becomes "TURNED_IN", then
        // "turned_in", then "Turned_in"; underscores are kept. A status without the prefix is only
        // lowercased and capitalised.
        holder.status.text = submission.status.removePrefix("ASSIGNMENT_SUBMISSION_STATUS_").lowercase().replaceFirstChar { it.uppercase() }
        holder.grade.text = submission.grade
        holder.grade.visibility = if (submission.grade.isEmpty()) View.GONE else View.VISIBLE
        // Compares the stored index with the position being bound, so the highlight is decided at
        // bind time.
        holder.itemView.isSelected = viewModel.selectedIndex.value == position
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it is current even if rows moved
            // since binding. The submission is the item captured when the row was bound.
            viewModel.setSelectedIndex(holder.bindingAdapterPosition)
            viewModel.selectSubmission(submission)
        }
    }

    private object Diff : DiffUtil.ItemCallback<SubmissionUI>() {
        override fun areItemsTheSame(oldItem: SubmissionUI, newItem: SubmissionUI) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SubmissionUI, newItem: SubmissionUI) = oldItem == newItem
    }
}

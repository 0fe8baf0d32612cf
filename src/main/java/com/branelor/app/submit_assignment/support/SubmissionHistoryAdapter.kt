/*
 * Binds each SubmissionHistoryItem through the generated ItemSubmissionHistoryBinding. The item is
 * assigned to the binding variable and the pending bindings run at once. Rows are matched by the
 * id of their submissionAssignment and rebound when the items differ.
 */
package com.branelor.app.submit_assignment.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.submit_assignment.support.AttachmentViewHolder
import historybinding.ItemSubmissionHistoryBinding
import historyui.SubmissionHistoryItem

/** The entries of a submission's history; the toggle of a row shows or hides its files. */
class SubmissionHistoryAdapter : ListAdapter<SubmissionHistoryItem, AttachmentViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AttachmentViewHolder(ItemSubmissionHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.binding.item = getItem(position)
        // Runs the bindings now instead of waiting for the next frame, so a recycled row does not
        // show its previous item first.
        holder.binding.executePendingBindings()
        // The open or closed state belongs to the row's etlAttachments view, not to the item, so
        // it is not reset by this bind.
        holder.binding.attachmentsToggle.setOnClickListener { holder.binding.etlAttachments.toggle() }
    }

    private object Diff : DiffUtil.ItemCallback<SubmissionHistoryItem>() {
        override fun areItemsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) =
            oldItem.submissionAssignment.id == newItem.submissionAssignment.id
        override fun areContentsTheSame(oldItem: SubmissionHistoryItem, newItem: SubmissionHistoryItem) = oldItem == newItem
    }
}

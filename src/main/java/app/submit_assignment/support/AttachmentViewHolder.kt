/*
 * Holds one bound submission-history row and flips its attachment section and the matching toggle
 * control together when asked.
 */
package app.submit_assignment.support

import androidx.recyclerview.widget.RecyclerView
import historybinding.ItemSubmissionHistoryBinding

class AttachmentViewHolder(val binding: ItemSubmissionHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    fun toggleAttachments() {
        binding.etlAttachments.toggle()
        binding.attachmentsToggle.toggle()
    }
}

/*
 * Shows document attachments as rows, each bound to its AttachmentItem through data binding, and
 * turns taps into calls on the shared AttachmentActions listener. A tap on the row calls
 * onDownload and a tap on the action button calls onDelete. ListAdapter diffs each submitted list
 * with DIFF_CALLBACK.
 */
package messaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentItem
import databinding.DocumentAttachmentListItemBinding

class DocumentAttachmentAdapter(val listener: AttachmentActions) :
    ListAdapter<AttachmentItem, DocumentAttachmentAdapter.DocumentViewHolder>(
        DIFF_CALLBACK
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DocumentViewHolder(
        DocumentAttachmentListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * Click listeners are set again on every bind because holders are recycled, and each closure
     * captures the item now at this position.
     */
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) = with(holder) {
        val attachmentData = getItem(position)
        binding.attachment = attachmentData
        binding.itemContainer.setOnClickListener { listener.onDownload(attachmentData) }
        binding.actionButton.setOnClickListener { listener.onDelete(attachmentData) }
    }

    class DocumentViewHolder(
        val binding: DocumentAttachmentListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AttachmentItem>() {
            override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
                // Rows count as the same item when documentKey matches, so an edited attachment is
                // redrawn in place instead of being removed and inserted.
                return oldItem.documentKey == newItem.documentKey
            }
        }
    }
}

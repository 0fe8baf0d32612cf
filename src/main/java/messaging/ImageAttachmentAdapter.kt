/*
 * Shows image attachments as rows bound to their AttachmentItem, sending image taps to onDownload
 * and action view taps to onDelete on the shared listener. ListAdapter diffs each submitted list
 * with IMAGE_DIFF_CALLBACK, which matches rows by imageKey and redraws them when the items are not
 * equal.
 */
package messaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentItem
import databinding.ImageAttachmentListItemBinding
import app.ui.dpToPx

class ImageAttachmentAdapter(val listener: AttachmentActions) :
    ListAdapter<AttachmentItem, ImageAttachmentAdapter.ImageViewHolder>(
        IMAGE_DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(
        ImageAttachmentListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = with(holder) {
        val attachmentData = getItem(position)
        // Sets the image's bounds to zero width and IMAGE_HEIGHT tall before the new attachment is
        // bound. The next layout pass replaces these bounds.
        binding.image.layout(0, 0, 0, IMAGE_HEIGHT)
        binding.attachment = attachmentData
        binding.image.setOnClickListener { listener.onDownload(attachmentData) }
        binding.actionView.setOnClickListener { listener.onDelete(attachmentData) }
    }

    class ImageViewHolder(
        val binding: ImageAttachmentListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    companion object {
        /**
         * 122 dp converted by dpToPx, computed once when the companion object is first used.
         */
        val IMAGE_HEIGHT = dpToPx(122)
        val IMAGE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<AttachmentItem>() {
            override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
                // Two items with equal imageKey are treated as the same row, so a change to other
                // fields triggers areContentsTheSame and an in-place update.
                return oldItem.imageKey == newItem.imageKey
            }
        }
    }
}

/*
 * Shows a message's attachments in a RecyclerView, picking an image row or a document row from
 * each item's type and filling it through data binding. getItemViewType returns a layout id,
 * onCreateViewHolder turns that id into the matching holder, and onBindViewHolder fills the holder
 * and arranges its views by the gravity given to the whole adapter. Taps go to the
 * AttachmentActions listener along with the message this adapter was built for. List updates go
 * through ListAdapter, whose diff callback matches items by id and compares their contents with
 * equals.
 */
package app.messages.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import messaging.AttachmentActions
import app.models.Attachment
import attachments.AttachmentItem
import com.branelor.rooms.message_thread.ui.models.MessageUI
import app.rooms.databinding.MessageDocumentAttachmentListItemBinding
import app.rooms.databinding.MessageImageAttachmentListItemBinding
import app.ui.Gravity
import app.ui.dpToPx
import messagethread.ui.MessagesThreadViewModel

class AttachmentAdapter(
    private val viewModel: MessagesThreadViewModel,
    private val message: MessageUI,
    private val gravity: Gravity,
    private val listener: AttachmentActions
) :
    ListAdapter<AttachmentItem, RecyclerView.ViewHolder>(AttachmentDiffCallback) {

    companion object {
        /**
         * Computed once from dpToPx(122) when the companion is first used; onBindViewHolder lays
         * out the image view at this height before it binds the attachment.
         */
        val placeholderHeight: Int = dpToPx(122)
    }

    inner class ImageViewHolder(val binding: MessageImageAttachmentListItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class DocumentViewHolder(val binding: MessageDocumentAttachmentListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can switch on it
     * directly; any type that Attachment.Type.of does not map to Image gets the document layout.
     */
    override fun getItemViewType(position: Int) : Int {
        val item = currentList[position]

        return when(Attachment.Type.of(item.type)) {
            Attachment.Type.Image -> R.layout.message_image_attachment_list_item
            Attachment.Type.Document -> R.layout.message_document_attachment_list_item
            else -> R.layout.message_document_attachment_list_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment: AttachmentItem = getItem(position)
        when(holder) {
            is ImageViewHolder -> {
                // Only right-gravity image rows are rearranged here: the image and the content
                // layout lose their top constraint and are pinned to the parent's end. Cloning the
                // container first keeps its other constraints, and applyTo writes the changed set
                // back.
                if (gravity == Gravity.RIGHT) {
                    val constraintSet = ConstraintSet().apply {
                        holder.binding.container.let {
                            clone(it)
                            clear(holder.binding.attachmentImage.id, ConstraintSet.TOP)
                            connect(holder.binding.attachmentImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            clear(holder.binding.contentLayout.id, ConstraintSet.TOP)
                            connect(holder.binding.contentLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            applyTo(it)
                        }
                    }
                }
                holder.binding.timestamp.apply { visibility = View.GONE }
                // Sizes the image view to the placeholder height until the image is loaded
                holder.binding.attachmentImage.layout(0, 0, 0, placeholderHeight)
                holder.binding.attachment = attachment

                // The item and position are read when the tap happens, not at bind time, so a row
                // that has moved since binding still reports its current entry.
                holder.binding.attachmentImage.setOnClickListener {
                    listener.selectItem(
                        message,
                        getItem(holder.adapterPosition),
                        holder.adapterPosition
                    )
                }

                // The cancel action uses the attachment captured during this bind, while the image
                // tap above looks its item up again when tapped.
                holder.binding.attachmentCancelDownloadButton.setOnClickListener {
                    listener.cancelAttachmentDownload(attachment)
                }
            }
            is DocumentViewHolder -> {
                holder.binding.attachment = attachment
                holder.binding.timestamp.apply { visibility = View.GONE }

                holder.binding.attachmentCancelDownloadButton.setOnClickListener {
                    listener.cancelAttachmentDownload(attachment)
                }

                // Document rows differ by side: a left row gets a container click handler and uses
                // attachmentProgressBar, while a right row uses attachmentProgressBarEnd and hides
                // the cancel button.
                when(gravity) {
                    Gravity.LEFT -> {
                        holder.binding.container.setOnClickListener {
                            val item = getItem(holder.adapterPosition)
                            // When the item is downloading, a tap calls viewFile with true as its
                            // third argument; otherwise the row is selected the same way an image
                            // tap is.
                            if (item.isDownloading) {
                                listener.viewFile(item, message, true)
                            } else {
                                listener.selectItem(message, item, holder.adapterPosition)
                            }
                        }

                        // Progress bars are shown while downloading and hidden otherwise, so a
                        // recycled holder does not keep a visible bar from earlier binding.
                        if (attachment.isDownloading) {
                            holder.binding.attachmentProgressBar.apply { visibility = View.VISIBLE }
                        } else {
                            holder.binding.attachmentProgressBar.apply { visibility = View.GONE }
                        }
                    }
                    Gravity.RIGHT -> {
                        if (attachment.isDownloading) {
                            holder.binding.attachmentProgressBarEnd.apply { visibility = View.VISIBLE }
                        } else {
                            holder.binding.attachmentProgressBarEnd.apply { visibility = View.GONE }
                        }
                        holder.binding.attachmentCancelDownloadButton.apply { visibility = View.GONE }
                    }
                }
            }
        }
    }

    /**
     * Rows are inflated with attachToParent false because RecyclerView adds each row itself; a
     * view type outside the two layout ids falls back to the image holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        when(viewType) {
            R.layout.message_image_attachment_list_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = MessageImageAttachmentListItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ImageViewHolder(binding)
            }
            R.layout.message_document_attachment_list_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = MessageDocumentAttachmentListItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return DocumentViewHolder(binding)
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = MessageImageAttachmentListItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ImageViewHolder(binding)
            }
        }
    }

    private object AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentItem>() {
        /**
         * Matching on id alone means an item whose other fields change is rebound in place rather
         * than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean = oldItem == newItem
    }
}

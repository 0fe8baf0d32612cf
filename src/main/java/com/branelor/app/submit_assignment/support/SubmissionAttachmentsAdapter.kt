/*
 * Shows the draft submission's attachments, each row with a remove control. The fragment supplies
 * both callbacks and sets isEditable. Rows count as the same item only when both url and id match.
 * The remove control's visibility is set only while binding, so a change to isEditable has to
 * rebind every row.
 */
package com.branelor.app.submit_assignment.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentItem
import com.branelor.cleelumwa.R

/**
 * The files and links of the submission being written: a tap opens one ([onOpen] with its
 * position), the cross removes it ([onRemove]).
 */
class SubmissionAttachmentsAdapter(
    private val onOpen: (Int) -> Unit,
    private val onRemove: (AttachmentItem) -> Unit
) : ListAdapter<AttachmentItem, SubmissionAttachmentsAdapter.ViewHolder>(Diff) {

    /** False once the submission can't be changed (done or graded): rows can't be removed then. */
    var isEditable = true
        set(value) {
            field = value
            // No list change happens here, so every row is rebound to apply the new remove
            // visibility.
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.attachmentName)!!
        val remove: View = view.findViewById<View>(R.id.removeAttachment)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.submission_attachment_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attachment = getItem(position)
        // A row with an empty file name shows its url instead.
        holder.name.text = attachment.fileName.ifEmpty { attachment.url }
        // The position is read at tap time, but removal uses the item captured at bind.
        holder.itemView.setOnClickListener { onOpen(holder.bindingAdapterPosition) }
        holder.remove.visibility = if (isEditable) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener { onRemove(attachment) }
    }

    private object Diff : DiffUtil.ItemCallback<AttachmentItem>() {
        /**
         * For example, two links with the same url and the same empty id count as one item, so
         * DiffUtil treats them as the same row.
         */
        override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem.url == newItem.url && oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem == newItem
    }
}

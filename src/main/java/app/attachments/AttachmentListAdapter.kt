/*
 * Shows attachment items in a RecyclerView. Assigning attachments swaps the list and redraws every
 * row. Each row is inflated from its own binding, and binding gives it the item plus a click
 * listener that holds the list and the position.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.AdapterUtils
import attachments.AttachmentItem
import com.branelor.cleelumwa.databinding.ExpandableAttachmentListItemBinding

class AttachmentListAdapter : RecyclerView.Adapter<AttachmentViewHolder>() {

    var attachments: List<AttachmentItem> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn on each assignment, with no diffing of old against new items.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val holder = ExpandableAttachmentListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AttachmentViewHolder(holder)
    }

    override fun getItemCount() = AdapterUtils.itemCountFor(attachments.size)

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        // Reads the property once, so the bound item and the listener's list come from the same
        // snapshot even if attachments is reassigned later.
        val currentAttachments = attachments
        val currentItem = currentAttachments[position]

        holder.binding.item = currentItem
        holder.binding.root.setOnClickListener(AttachmentClickListener(holder, currentAttachments, position))
    }
}

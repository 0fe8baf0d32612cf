/*
 * Holds an inflated attachment row binding, so the adapter can set its item and listener.
 */
package app.attachments

import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.databinding.ExpandableAttachmentListItemBinding

class AttachmentViewHolder(val binding: ExpandableAttachmentListItemBinding) :
    RecyclerView.ViewHolder(binding.root)

/*
 * Shows message thread rows in a paged list, choosing a group layout or a plain item layout for
 * each row. getItemViewType returns a layout resource id, and createHolder uses that id to inflate
 * the matching binding and give it the shared view model. onBindViewHolder then sets the row item
 * on whichever holder type it gets. DiffUtil matches rows by chat thread id and compares whole
 * items.
 */
package app.messages.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.messages.models.MessageItem
import app.ui.holder.LifecycleAdapter
import app.ui.holder.LifecycleViewHolder
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.databinding.MessagesListGroupItemBinding
import com.branelor.cleelumwa.databinding.MessagesListItemBinding

class MessagesListAdapter(
    private val viewModel: MessagesListViewModel
) : LifecycleAdapter<MessageItem, LifecycleViewHolder>(MessageDiffCallback) {

    /**
     * The layout id is used as the view type. Rows with level 3 or above get the group layout, so
     * level 2 gives the plain item. A null item, such as a paging placeholder, falls back to the
     * item layout.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.run {
        if (level >= 3) R.layout.messages_list_group_item else R.layout.messages_list_item
    } ?: R.layout.messages_list_item

    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        holder.apply {
            getItem(position)?.let {
                // A null item sets nothing, so the holder keeps whatever it was bound to before.
                if (this is GroupItemViewHolder) binding.item = it
                else if (this is ItemViewHolder) binding.item = it
            }
        }
    }

    override fun createHolder(group: ViewGroup, i: Int): LifecycleViewHolder {
        return LayoutInflater.from(group.context).run {
            // Any view type other than the group layout id inflates the plain item layout.
            if (i == R.layout.messages_list_group_item) {
                MessagesListGroupItemBinding.inflate(this, group, false).run {
                    viewModel = this@MessagesListAdapter.viewModel
                    GroupItemViewHolder(this)
                }
            } else {
                MessagesListItemBinding.inflate(this, group, false).run {
                    viewModel = this@MessagesListAdapter.viewModel
                    ItemViewHolder(this)
                }
            }
        }
    }

    inner class ItemViewHolder(val binding: MessagesListItemBinding) :
        LifecycleViewHolder(binding)

    inner class GroupItemViewHolder(val binding: MessagesListGroupItemBinding) :
        LifecycleViewHolder(binding)

    private object MessageDiffCallback : DiffUtil.ItemCallback<MessageItem>() {
        /**
         * Identity is the chat thread id, so a thread whose content changes keeps its row and is
         * rebound instead of removed and inserted.
         */
        override fun areItemsTheSame(old: MessageItem, new: MessageItem): Boolean =
            old.chatThreadId == new.chatThreadId

        /**
         * The whole items are compared (a data class), so a new last message rebinds the row.
         */
        override fun areContentsTheSame(old: MessageItem, new: MessageItem): Boolean {
            return old == new
        }
    }
}

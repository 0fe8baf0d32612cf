package com.branelor.rooms.message_thread.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.MessageUI

/** The thread's messages, newest at the bottom; a long press opens the message's options. */
class MessagesThreadAdapter(val fragment: MessagesThreadFragment) :
    PagedListAdapter<MessageUI, MessagesThreadAdapter.MessageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false) as TextView
    )

    /** Translations shown instead of a message's text, by message id. */
    val translations = mutableMapOf<String, String>()

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position) ?: return
        message.isTranslated = translations.containsKey(message.id)
        message.contentTranslation = translations[message.id].orEmpty()
        holder.text.text = if (message.isTranslated) message.contentTranslation else message.content
        holder.text.error = if (message.status == 2) fragment.getString(R.string.error_banner_content) else null
        // A message that failed offers retry or delete; any other opens its options.
        holder.text.setOnClickListener { if (message.status == 2) fragment.showMessageFailed(message) }
        holder.text.setOnLongClickListener { fragment.showMessageOptions(message); true }
    }

    /** Shows [text] as message [messageId]'s translation, or its original text for null. */
    fun showTranslation(messageId: String, text: String?) {
        if (text == null) translations.remove(messageId) else translations[messageId] = text
        currentList?.indexOfFirst { it?.id == messageId }?.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    class MessageViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUI>() {
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}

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

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.text.text = getItem(position)?.content
    }

    class MessageViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUI>() {
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}

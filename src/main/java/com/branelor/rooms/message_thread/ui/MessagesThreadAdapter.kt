/*
 * Pages MessageUI items into message rows for MessagesThreadFragment. Each row draws the text,
 * sender, time and attachments, and its alignment comes from comparing the sender with the thread
 * user's id. The adapter keeps translations in its own map by message id. onBindViewHolder writes
 * that map into each message before choosing which text to show. showTranslation updates the map
 * and rebinds only the affected row. Taps and long presses call back into the fragment, which
 * shows the failed-message or options sheets.
 */
package com.branelor.rooms.message_thread.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import app.messages.attachments.AttachmentAdapter
import app.ui.Gravity
import common.formatIsoMicrosTime12h

/**
 * The thread's messages, newest at the bottom, each with its sender, time and files (the user's own on
 * the right); a long press opens the message's options.
 */
class MessagesThreadAdapter(val fragment: MessagesThreadFragment) :
    PagedListAdapter<MessageUI, MessagesThreadAdapter.MessageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false)
    )

    /** Translations shown instead of a message's text, by message id. */
    val translations = mutableMapOf<String, String>()

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // A paged-list placeholder gives null, and the row is left as it was.
        val message = getItem(position) ?: return
        // Both translation fields are rewritten on the message at every bind. The options sheet
        // then reads isTranslated as the map currently has it.
        message.isTranslated = translations.containsKey(message.id)
        message.contentTranslation = translations[message.id].orEmpty()
        holder.text.text = if (message.isTranslated) message.contentTranslation else message.content
        // Status 2 sets an error on the text and makes a tap open the failed sheet. Any other
        // status clears the error, which a reused holder needs.
        holder.text.error = if (message.status == 2) fragment.getString(R.string.error_banner_content) else null
        // A message that failed offers retry or delete; any other opens its options.
        holder.text.setOnClickListener { if (message.status == 2) fragment.showMessageFailed(message) }
        holder.text.setOnLongClickListener { fragment.showMessageOptions(message); true }
        val own = message.createdBy.userId == fragment.threadViewModel.roomsInfo.userId
        (holder.itemView as LinearLayout).gravity = if (own) android.view.Gravity.END else android.view.Gravity.START
        holder.sender.text = message.createdBy.fullName
        holder.time.text = message.createdAt.formatIsoMicrosTime12h()
        // A new AttachmentAdapter is created on every bind, placed on the same side as the
        // message.
        holder.attachments.adapter = AttachmentAdapter(fragment.threadViewModel, message, if (own) Gravity.RIGHT else Gravity.LEFT,
            fragment.messageAttachmentActions).apply { submitList(message.messageAttachments) }
    }

    /** Shows [text] as message [messageId]'s translation, or its original text for null. */
    fun showTranslation(messageId: String, text: String?) {
        // Null removes the entry, so the next bind shows message.content again.
        if (text == null) translations.remove(messageId) else translations[messageId] = text
        // indexOfFirst gives -1 when the message is not in the loaded list, and takeIf then stops
        // the update. Otherwise only that row is rebound.
        currentList?.indexOfFirst { it?.id == messageId }?.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail if messages_thread_item lacks any of these four views.
         */
        val text = view.findViewById<TextView>(R.id.message_text)!!
        val sender = view.findViewById<TextView>(R.id.sender)!!
        val time = view.findViewById<TextView>(R.id.time)!!
        val attachments = view.findViewById<RecyclerView>(R.id.attachments_list)!!
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUI>() {
            // Rows match by id, and a row is redrawn when MessageUI's equals reports a change.
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}

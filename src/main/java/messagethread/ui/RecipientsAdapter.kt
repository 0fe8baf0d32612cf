/*
 * Shows the people a new conversation can go to in a RecyclerView. Submitted lists are diffed with
 * the members adapter's callback, and each row is inflated from the member item layout. A row
 * shows the recipient's full name and role, and a tap hands that recipient to the callback given
 * at construction.
 */
package messagethread.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adapters.MembersAdapter
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.RecipientUI

/**
 * The people of the class a new conversation can go to (filtered by the recipient query); a tap
 * adds one as a recipient.
 */
class RecipientsAdapter(private val onPick: (RecipientUI) -> Unit) :
    ListAdapter<RecipientUI, RecipientsAdapter.RecipientHolder>(MembersAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecipientHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thread_member_item, parent, false)
    )

    override fun onBindViewHolder(holder: RecipientHolder, position: Int) {
        val recipient = getItem(position)
        holder.name.text = recipient.fullName
        holder.role.setText(recipient.role)
        // The listener captures the recipient bound now, so a recycled holder always reports the
        // one it was last bound to.
        holder.itemView.setOnClickListener { onPick(recipient) }
    }

    class RecipientHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The `!!` makes a layout that lacks these ids fail when the holder is created rather than
         * later, at bind.
         */
        val name = view.findViewById<TextView>(R.id.member_name)!!
        val role = view.findViewById<TextView>(R.id.member_role)!!
    }
}

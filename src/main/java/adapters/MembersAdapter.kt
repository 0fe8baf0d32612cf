/*
 * Shows a thread's members in a RecyclerView. ListAdapter compares each submitted list with
 * DIFF_CALLBACK to find changed rows, and each row binds a member's full name and role into text
 * views that the holder looks up once.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.RecipientUI

/**
 * The members of a thread: each one's full name and role (staff, student, guardian).
 */
class MembersAdapter : ListAdapter<RecipientUI, MembersAdapter.MemberViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thread_member_item, parent, false)
    )

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        holder.name.text = member.fullName
        holder.role.setText(member.role)
    }

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! makes holder creation throw if the layout lacks either view.
         */
        val name = view.findViewById<TextView>(R.id.member_name)!!
        val role = view.findViewById<TextView>(R.id.member_role)!!
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipientUI>() {
            // Rows match by id, and a matched row is rebound only when equals reports a change.
            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
        }
    }
}

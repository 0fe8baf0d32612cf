/*
 * Shows the paged notifications as rows of body and date. The paging adapter compares the old and
 * new lists with DIFF and then binds each visible row from getItem.
 */
package notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import notificationsmodel.NotificationItem

class NotificationsAdapter : PagedListAdapter<NotificationItem, NotificationsAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notifications_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // getItem can return null for a position not yet loaded, and then both texts are cleared.
        holder.body.text = item?.body
        holder.timestamp.text = item?.timestamp
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! fails at creation if the layout lacks this id.
         */
        val body: TextView = view.findViewById(R.id.tv_notification_body)!!
        val timestamp: TextView = view.findViewById(R.id.tv_notification_date)!!
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NotificationItem>() {
            // Identity here is full equality, so an item whose text changed counts as a different
            // item, not an updated one.
            override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
        }
    }
}

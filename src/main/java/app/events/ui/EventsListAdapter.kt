/*
 * Feeds paged thread events into a RecyclerView. Rows are inflated from events_list_item and bound
 * through ThreadEventHandler with the event and the shared view model, then given a click
 * listener. ITEM_CALLBACK lets the paging adapter diff successive lists: it matches rows by id and
 * redraws a row only when its events differ by equality.
 */
package app.events.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.common.model.ThreadEvent
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.databinding.ThreadEventHandler
import androidx.paging.PagedListAdapter

class EventsListAdapter(
    private val viewModel: EventsViewModel,
    private val recyclerView: RecyclerView
) : PagedListAdapter<ThreadEvent, EventsListAdapter.EventViewHolder>(ITEM_CALLBACK) {

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // getItem(position) can return null for a slot not yet loaded; such rows stay unbound.
        val item = getItem(position) ?: return

        holder.binding.apply {
            this.item = item
            this.viewModel = this@EventsListAdapter.viewModel
        }
        // A fresh listener is set on every bind, because a recycled view would otherwise keep the
        // previous row's event.
        holder.itemView.setOnClickListener(EventItemClickListener(this, item, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder = EventViewHolder(
        LayoutInflater.from(parent.context).inflate(
        R.layout.events_list_item, parent, false))

    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ThreadEventHandler =
            ThreadEventHandler.bind(view)
    }

    companion object {
        val ITEM_CALLBACK: DiffUtil.ItemCallback<ThreadEvent> =
            object : DiffUtil.ItemCallback<ThreadEvent>() {
                override fun areContentsTheSame(prev: ThreadEvent, next: ThreadEvent) = prev == next

                // The same id means the same row, so an edited event is updated in place rather
                // than removed and inserted.
                override fun areItemsTheSame(prev: ThreadEvent, next: ThreadEvent) = prev.id == next.id
            }
    }

}

package app.events.ui

import android.view.View
import androidx.fragment.app.findFragment
import app.common.model.ThreadEvent
import com.branelor.media.events.ui.EventsFragment

/**
 * A click on an event's row expands it to show its place, description and actions, or folds it
 * again; the app bar folds away when the row sits low in the list.
 */
class EventItemClickListener(
    private val adapter: EventsListAdapter,
    private val item: ThreadEvent,
    private val holder: EventsListAdapter.EventViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Toggled and bound at once, so the row's new height is laid out before the posted
        // runnable runs.
        holder.binding.setExpanded(!holder.binding.expanded)
        holder.binding.executePendingBindings()
        // The position is read now, at click time, and the runnable runs after the layout pass.
        view.post(ExpandAppBarRunnable(view.findFragment<EventsFragment>(), holder.bindingAdapterPosition))
    }
}

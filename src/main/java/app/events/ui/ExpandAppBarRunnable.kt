package app.events.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.media.events.ui.EventsFragment

class ExpandAppBarRunnable(private val fragment: EventsFragment, private val position: Int) : Runnable {

    override fun run() {
        fragment.binding.apply {
            val visibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

            // Collapses the app bar only when the target position is at or after the item given by
            // the last fully visible one.
            if (position >= visibleItem) {
                appBar.setExpanded(false)
            }
        }
    }
}

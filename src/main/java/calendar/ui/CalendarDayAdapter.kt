/*
 * Shows a month's day cells through data binding. Each new cell binding gets the view model plus
 * the drawables for today, the selected day and the event dot once, at creation. Binding a
 * position then only sets that cell's CalendarDay. Diffing treats cells with the same yearMonthDay
 * as the same item and compares their contents by data-class equality.
 */
package calendar.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.LifecycleListAdapter
import calendar.databinding.CalendarDayItemBinding
import com.branelor.cleelumwa.R

class CalendarDayAdapter(private val viewModel: BaseCalendarViewModel) :
    LifecycleListAdapter<CalendarDay, CalendarDayViewHolder>(DIFF_CALLBACK) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarDay>() {

            override fun areItemsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean {
                // All padding cells share the empty yearMonthDay, so they match one another here.
                return oldItem.yearMonthDay == newItem.yearMonthDay
            }

            override fun areContentsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean {
                return oldItem == newItem
            }

        }

    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        val holder = holder as CalendarDayViewHolder
        val item = getItem(position)
        holder.binding.setDay(item)
    }

    /**
     * Inflated with attachToRoot false, because the RecyclerView attaches the view itself.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        return CalendarDayViewHolder(
            CalendarDayItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    setViewModel(this@CalendarDayAdapter.viewModel)
                    setTodayForeground(R.drawable.calendar_day_item_fg_today)
                    setSelectedForeground(R.drawable.calendar_day_item_fg_selected)
                    setEventIndicator(R.drawable.circle_small_primary_color)
                    setNoEventIndicator(R.drawable.circle_small_transparent)
                }
        )
    }

}

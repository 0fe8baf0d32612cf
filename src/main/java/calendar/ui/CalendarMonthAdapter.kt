/*
 * Shows the list of months. Each month row gets its own CalendarDayAdapter, created once when the
 * row is inflated and kept when the row is reused. Binding a position submits that month's days to
 * the row's inner adapter. Diffing identifies months by yearMonth and compares them by data-class
 * equality.
 */
package calendar.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import calendar.databinding.CalendarMonthItemBinding

class CalendarMonthAdapter(private val viewModel: BaseCalendarViewModel) :
    ListAdapter<CalendarMonth, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarMonth>() {

            override fun areItemsTheSame(oldItem: CalendarMonth, newItem: CalendarMonth): Boolean {
                return oldItem.yearMonth == newItem.yearMonth
            }

            override fun areContentsTheSame(oldItem: CalendarMonth, newItem: CalendarMonth): Boolean {
                return oldItem == newItem
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CalendarMonthViewHolder(
            CalendarMonthItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // The inner adapter shares this adapter's view model, so every day cell binds to
                // the same view model.
                daysList.adapter = CalendarDayAdapter(
                    viewModel = viewModel
                )
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val holder = holder as CalendarMonthViewHolder
        // If daysList holds some other adapter, the safe cast gives null and the month's days are
        // not submitted.
        val daysOfMonth = holder.binding.daysList.adapter as? CalendarDayAdapter
        daysOfMonth?.submitList(item.days)
    }

}

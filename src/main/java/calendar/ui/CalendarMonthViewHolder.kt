/*
 * Wraps a month row's binding so onBindViewHolder can reach daysList.
 */
package calendar.ui

import androidx.recyclerview.widget.RecyclerView
import calendar.databinding.CalendarMonthItemBinding

class CalendarMonthViewHolder(val binding: CalendarMonthItemBinding) : RecyclerView.ViewHolder(binding.root)

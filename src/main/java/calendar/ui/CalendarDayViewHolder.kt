/*
 * Holds a day cell's binding so onBindViewHolder can set its day.
 */
package calendar.ui

import app.ui.holder.LifecycleViewHolder
import calendar.databinding.CalendarDayItemBinding

class CalendarDayViewHolder(val binding: CalendarDayItemBinding) : LifecycleViewHolder(binding)

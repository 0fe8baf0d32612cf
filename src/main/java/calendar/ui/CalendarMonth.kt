/*
 * One month, with its yyyy-MM key, its display title and its day cells, padding first.
 */
package calendar.ui

data class CalendarMonth(val yearMonth: String, val title: String, val days: List<CalendarDay>)

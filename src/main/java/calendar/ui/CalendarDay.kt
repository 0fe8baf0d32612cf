/*
 * One grid cell; the empty defaults mark a padding cell.
 */
package calendar.ui

data class CalendarDay(val yearMonthDay: String = "", val text: String = "")

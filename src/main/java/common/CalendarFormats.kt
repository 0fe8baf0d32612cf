@file:JvmName("CalendarFormats")

package common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** "Sep 17" (with [withYear], "Sep 17, 2026") of a time, in its own time zone; empty for none. */
@JvmOverloads
fun formatMonthDay(calendar: Calendar?, withYear: Boolean = false): String =
    calendar?.let { SimpleDateFormat(if (withYear) "MMM d, yyyy" else "MMM d", Locale.US).apply { timeZone = it.timeZone }.format(it.time) }.orEmpty()

/** "11:59 PM" of a time, in its own time zone; empty for none. */
fun formatTime(calendar: Calendar?): String =
    calendar?.let { SimpleDateFormat("h:mm a", Locale.US).apply { timeZone = it.timeZone }.format(it.time) }.orEmpty()

package filter

import app.common.model.ThreadEvent
import app.events.data.EventResponse
import java.text.SimpleDateFormat
import java.util.Locale
import model.IdName

/**
 * Turns a section's filter into the entry the filter dialogs list, and an event from the server
 * into the events list's row.
 */
class ItemMapper {
    fun map(id: Long, name: String) = IdName(id, name)

    /**
     * Dates not in the server's "yyyy-MM-dd HH:mm:ss" form are shown as they came.
     */
    fun map(event: EventResponse): ThreadEvent {
        val start = event.formatted_start.orEmpty()
        val end = event.formatted_end.orEmpty()
        return ThreadEvent(
            id = event.id ?: 0L,
            title = event.title.orEmpty(),
            location = event.venue.orEmpty(),
            description = event.description.orEmpty(),
            allDay = event.all_day,
            startDate = start,
            endDate = end,
            from = format(start, "EEE, MMM d, yyyy"),
            to = format(end, "EEE, MMM d, yyyy"),
            timeText = format(start, "h:mm a") + " - " + format(end, "h:mm a"),
            latitude = event.latitude,
            longitude = event.longitude
        )
    }

    private fun format(date: String, pattern: String): String = try {
        SimpleDateFormat(pattern, Locale.US).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!)
    } catch (e: Exception) {
        date
    }
}

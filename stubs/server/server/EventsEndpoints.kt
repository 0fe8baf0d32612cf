// Stand-in for the school backend (no registry serves it): the events section's endpoints, answered from
// the data folder's events table: pages of events of a calendar and a day, and the days of a year that
// have events (the month calendar's dots); an athletics section's days are those of its games (the
// athletics table).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

class EventsEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        // Events in start order; with a date, those whose days cover it.
        router.get("v2/s/{section_id}/events.json") { request ->
            val date = request.query("date")?.takeIf { it.isNotBlank() }?.let(LocalDate::parse)
            val events = data.where("events", "section_id", request.param("section_id"))
                .filterBy("calendar_id", request.query("calendar_id"))
                .filter { date == null || date in days(it) }
                .sortedBy { it.str("formatted_start") }
            val page = events.page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("events", JsonArray().also { a -> page.items.forEach { a.add(it.without("section_id", "calendar_id")) } })
                add("meta", page.meta())
            })
        }

        // offset is the year; ids, a bracketed list of calendar ids (of an athletics section, team
        // ids), limits the calendars.
        router.get("v2/s/{section_id}/calendar_keys.json") { request ->
            val year = request.intQuery("offset", LocalDate.now().year)
            val ids = request.query("ids")?.trim('[', ']')?.split(',')?.map { it.trim() }
            val keys = JsonObject()
            val games = data.where("athletics", "section_id", request.param("section_id"))
                .filter { ids == null || it.str("team_id") in ids }
                .map { LocalDate.parse(it.str("date")!!) }
            data.where("events", "section_id", request.param("section_id"))
                .filter { ids == null || it.str("calendar_id") in ids }
                .flatMap { days(it) }
                .plus(games)
                .filter { it.year == year }
                .groupingBy { it.toString() }.eachCount().toSortedMap()
                .forEach { (day, count) -> keys.addProperty(day, count) }
            Reply.ok(JsonObject().apply { add("meta", JsonObject().apply { add("keys", keys) }) })
        }
    }

    private fun days(event: JsonObject): List<LocalDate> {
        val start = LocalDate.parse(event.str("formatted_start")!!.substring(0, 10))
        val end = LocalDate.parse(event.str("formatted_end")!!.substring(0, 10))
        return generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.toList()
    }
}

// Stand-in for the school backend (no registry serves it): the athletics section's games, answered from
// the data folder's athletics table, in date order, of the chosen teams and day.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class AthleticsEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/{section_id}/athletics.json") { request ->
            val teams = request.query("team_ids")?.trim('[', ']')?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            val games = data.where("athletics", "section_id", request.param("section_id"))
                .filter { teams == null || it.str("team_id") in teams }
                .filterBy("date", request.query("date")?.takeIf { it.isNotBlank() })
                .sortedBy { it.str("date") }
            val page = games.page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("games", JsonArray().also { a -> page.items.forEach { a.add(it.without("section_id")) } })
                add("meta", page.meta())
            })
        }
    }
}

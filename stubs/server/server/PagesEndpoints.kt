// Stand-in for the school backend (no registry serves it): the web pages of a pages section, each a
// title and its content (a URL or HTML), in their order.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PagesEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/[section_id]/pages.json") { request ->
            val pages = data.where("pages", "section_id", request.param("section_id"))
                .sortedBy { it.str("position")?.toIntOrNull() ?: 0 }
            Reply.ok(JsonObject().apply {
                add("pages", JsonArray().also { a -> pages.forEach { a.add(it.without("section_id", "position")) } })
            })
        }
    }
}

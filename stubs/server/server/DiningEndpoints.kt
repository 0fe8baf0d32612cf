// Stand-in for the school backend (no registry serves it): the menus of a dining section, day by day,
// paged and filtered by menu (query_id), with the section's header (title, disclaimer, statement link).
package server

import com.google.gson.JsonObject

class DiningEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/[section_id]/menus.json") { request ->
            val section = request.param("section_id")
            val page = data.where("menus", "section_id", section)
                .filterBy("filter_id", request.query("query_id"))
                .map { it.without("section_id", "filter_id") }
                .page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("menus", page.array())
                data.find("menu_headers", section)?.let { add("header", it.without("id")) }
                add("meta", page.meta())
            })
        }
    }
}

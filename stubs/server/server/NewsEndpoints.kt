// Stand-in for the school backend (no registry serves it): the news section, a section's articles,
// paged by page_no and page_size, with the media lists' meta block.
package server

import com.google.gson.JsonObject

class NewsEndpoints(private val data: DataStore) {
    fun routes(router: Router) {
        router.get("v2/s/{section_id}/news.json") { request ->
            val page = data.where("news", "section_id", request.param("section_id"))
                .page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("news", array(page.items.map { it.without("section_id") }))
                add("meta", page.meta())
            })
        }
    }
}

// Stand-in for the school backend (no registry serves it): the media feeds, a section's combined feed
// (news and live feed posts in one list) narrowed by filter and paged by page_no and page_size, and a
// section's live feed narrowed by filter and paged by cursor (the id of the last post received) and page_size.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FeedEndpoints(private val data: DataStore) {
    fun routes(router: Router) {
        router.get("v2/s/{section_id}/combined_feeds.json") { request ->
            val page = data.where("combined_feeds", "section_id", request.param("section_id"))
                .filterBy("filter_id", request.query("filter_id"))
                .page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("combined_feeds", JsonArray().also { a -> page.items.forEach { a.add(it.without("section_id", "filter_id")) } })
                add("meta", page.meta())
            })
        }
        router.get("v2/s/{section_id}/live_feed.json") { request ->
            val posts = data.where("live_feed", "section_id", request.param("section_id"))
                .filterBy("filter_id", request.query("filter_id"))
            val cursor = request.query("cursor")
            val start = if (cursor == null) 0 else posts.indexOfFirst { it.str("id") == cursor } + 1
            val size = request.intQuery("page_size", 20)
            val items = posts.drop(start).take(size)
            Reply.ok(JsonObject().apply {
                add("items", JsonArray().also { a -> items.forEach { a.add(it.without("section_id", "filter_id")) } })
                if (start + items.size < posts.size) addProperty("next_cursor", items.last().str("id")!!.toLong())
            })
        }
    }
}

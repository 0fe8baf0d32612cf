// Stand-in for the school backend (no registry serves it): the list helpers its endpoints share, paging by
// page number and size or by a continuation token, search over text fields and filters on a field.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** One page of a list, pages numbered from 1. */
class Page(val items: List<JsonObject>, val page: Int, val size: Int, val totalCount: Int) {
    val totalPages: Int get() = if (totalCount == 0) 1 else (totalCount + size - 1) / size
    val nextPage: Int? get() = if (page < totalPages) page + 1 else null

    fun array(): JsonArray = JsonArray().also { a -> items.forEach(a::add) }

    /** The paging block of the media (v2) lists. */
    fun meta(): JsonObject = JsonObject().apply {
        addProperty("current_page", page)
        addProperty("next_page", nextPage)
        addProperty("prev_page", if (page > 1) page - 1 else null)
        addProperty("total_pages", totalPages)
        addProperty("total_count", totalCount)
        addProperty("page_size", size)
    }
}

fun List<JsonObject>.page(page: Int, size: Int): Page {
    val from = ((page - 1).coerceAtLeast(0) * size).coerceAtMost(this.size)
    return Page(subList(from, (from + size).coerceAtMost(this.size)), page, size, this.size)
}

/** One page after a continuation token (the position where the previous page ended). */
class TokenPage(val items: List<JsonObject>, val nextPageToken: String, val previousPageToken: String, val totalCount: Int, val size: Int) {
    val totalPages: Int get() = if (totalCount == 0) 1 else (totalCount + size - 1) / size
    fun array(): JsonArray = JsonArray().also { a -> items.forEach(a::add) }
}

fun List<JsonObject>.tokenPage(token: String?, size: Int): TokenPage {
    val from = (token?.toIntOrNull() ?: 0).coerceIn(0, this.size)
    val to = (from + size).coerceAtMost(this.size)
    return TokenPage(subList(from, to), if (to < this.size) to.toString() else "",
        if (from > 0) (from - size).coerceAtLeast(0).toString() else "", this.size, size)
}

/** Rows whose given text fields contain the query, ignoring case; all rows for a blank query. */
fun List<JsonObject>.search(query: String?, vararg fields: String): List<JsonObject> =
    if (query.isNullOrBlank()) this
    else filter { row -> fields.any { row.str(it)?.contains(query.trim(), ignoreCase = true) == true } }

/** Rows whose field equals the value; all rows when no value is given. */
fun List<JsonObject>.filterBy(field: String, value: String?): List<JsonObject> =
    if (value == null) this else filter { it.str(field) == value }

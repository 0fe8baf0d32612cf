// Stand-in for the school backend (no registry serves it): the list helpers its endpoints share, paging by
// page number and size or by a continuation token, search over text fields and filters on a field.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Rows as a JSON array. */
fun array(rows: List<JsonObject>): JsonArray = JsonArray().also { a -> rows.forEach(a::add) }

/** The rows of one page of a list of [totalCount] rows, [size] a page. */
open class Rows(val items: List<JsonObject>, val size: Int, val totalCount: Int) {
    val totalPages: Int get() = if (totalCount == 0) 1 else (totalCount + size - 1) / size
    fun array(): JsonArray = server.array(items)
}

/** One page of a list, pages numbered from 1. */
class Page(items: List<JsonObject>, val page: Int, size: Int, totalCount: Int) : Rows(items, size, totalCount) {
    val nextPage: Int? get() = if (page < totalPages) page + 1 else null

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
class TokenPage(items: List<JsonObject>, val nextPageToken: String, val previousPageToken: String, totalCount: Int, size: Int) :
    Rows(items, size, totalCount)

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

/*
 * Fetches one page of calendar keys at the given offset and turns the response into a PageWrapper
 * of strings. mapResponse flattens meta.keys.keys into a list, and falls back to an empty list
 * when any link of that chain is null. Results are not cached.
 */
package app.calendar

import app.calendar.api.CalendarKeyResponse
import app.network.ResponseConverter
import content.NewsItem
import pages.PageWrapper

internal class CalendarKeyDataSource(
    private val holder: CalendarApiHolder,
    private val calendarIds: List<NewsItem>,
    private val offset: Int,
) : ResponseConverter<CalendarKeyResponse, PageWrapper<String>>() {

    override fun mapResponse(response: CalendarKeyResponse?): PageWrapper<String> =
        PageWrapper(response?.meta?.keys?.keys?.toList() ?: listOf())

    /**
     * Ignores the response and always yields an empty page.
     */
    override fun emptyResponse(response: CalendarKeyResponse?): PageWrapper<String> = toPageWrapper(null)

    fun toPageWrapper(data: PageWrapper<String>?): PageWrapper<String> =
        PageWrapper(data?.items ?: listOf())

    override fun shouldCache(): Boolean = false

    override suspend fun fetch(): CalendarKeyResponse? {

        // Ids go out as a bracketed, comma-separated list; no ids means no filter.
        val ids = if (calendarIds.isNotEmpty()) {
            // For items with ids 3 and 7 this gives "[3,7]".
            calendarIds.map { it.id }.joinToString(",", "[", "]")
        } else {
            null
        }

        return holder.calendarApi.fetchPage(ids, offset)
    }
}

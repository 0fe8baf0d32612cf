/*
 * Fetches one page of events for each call through the calendar API, passing the filter id and
 * date fixed when this source was built. Each page becomes mapped items and page numbers for the
 * base list source. Each fetch wraps the API call in a ResponseConverter whose shouldCache returns
 * false.
 */
package app.events.data

import app.calendar.CalendarApiHolder
import filter.ItemMapper
import app.common.model.ThreadEvent
import app.network.ResponseConverter
import common.Resource
import kotlinx.coroutines.flow.Flow
import pagination.BaseListDataSource

/**
 * Pages of the section's events, of one calendar and one day when they are set.
 */
class EventsDataSource(
    private val holder: CalendarApiHolder,
    private val mapper: ItemMapper,
    private val filterId: Long?,
    private val date: String?
) : BaseListDataSource<EventsListResponse, ThreadEvent>() {

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<EventsListResponse>> =
        object : ResponseConverter<EventsListResponse, EventsListResponse>() {
            override suspend fun fetch(): Any? = holder.calendarApi.fetchEvents(filterId, date, page, pageSize)
            // A null body becomes an empty response, so mapToItems below gets no events instead of
            // null.
            override fun mapResponse(response: EventsListResponse?): EventsListResponse = response ?: EventsListResponse()
            override fun emptyResponse(response: EventsListResponse?): EventsListResponse = EventsListResponse()
            override fun shouldCache(): Boolean = false
        }.flow

    /**
     * A null events list gives an empty page rather than failing.
     */
    override fun mapToItems(data: EventsListResponse): List<ThreadEvent> = data.events.orEmpty().map(mapper::map)
    /**
     * This is the total page count, not an item count; missing meta gives 0.
     */
    override fun extractLimit(data: EventsListResponse): Int = data.meta?.totalPages ?: 0
    override fun extractOffset(data: EventsListResponse): Int = data.meta?.currentPage ?: 0
}

package app.events.data

import app.common.MetaResponse

/**
 * Both fields are null when absent from the response.
 */
data class EventsListResponse(
    @yl.b_2("events") val events: List<EventResponse>? = null,
    @yl.b_2("meta") val meta: MetaResponse? = null
)

/*
 * Gson model pairing an optional events list with optional Meta.
 */
package app.events.data

import com.google.gson.annotations.SerializedName

import app.meta.Meta

data class EventsListResponse(
    @SerializedName("events") val events: List<EventResponse>? = null,
    @SerializedName("meta") val meta: Meta? = null
)

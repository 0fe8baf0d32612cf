package app.calendar.api

import com.google.gson.annotations.SerializedName

/**
 * meta.keys maps each date ("yyyy-MM-dd") that has events to its number of events.
 */
data class CalendarKeyResponse(@SerializedName("meta") val meta: CalendarKeyMeta? = null)

/**
 * keys is null, not an empty map, when the JSON leaves it out.
 */
data class CalendarKeyMeta(@SerializedName("keys") val keys: Map<String, Int>? = null)

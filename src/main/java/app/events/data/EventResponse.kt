/*
 * Gson model of a single event as received. Every field defaults to null except all_day, which
 * defaults to false. Start, end and coordinates arrive as strings, not parsed values.
 */
package app.events.data

import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("venue") val venue: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("all_day") val all_day: Boolean = false,
    @SerializedName("formatted_start") val formatted_start: String? = null,
    @SerializedName("formatted_end") val formatted_end: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null
)

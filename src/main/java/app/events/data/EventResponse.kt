package app.events.data

data class EventResponse(
    @yl.b_2("id") val id: Long? = null,
    @yl.b_2("title") val title: String? = null,
    @yl.b_2("venue") val venue: String? = null,
    @yl.b_2("description") val description: String? = null,
    @yl.b_2("all_day") val all_day: Boolean = false,
    @yl.b_2("formatted_start") val formatted_start: String? = null,
    @yl.b_2("formatted_end") val formatted_end: String? = null,
    @yl.b_2("latitude") val latitude: String? = null,
    @yl.b_2("longitude") val longitude: String? = null
)

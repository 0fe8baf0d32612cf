package app.common.model

/**
 * An event as the events list shows it: startDate and endDate as "yyyy-MM-dd HH:mm:ss", from and
 * to as the days they fall on, timeText as the time range of an event that is not all-day.
 */
data class ThreadEvent(
    @JvmField val id: Long = 0L,
    @JvmField val title: String = "",
    @JvmField val location: String = "",
    @JvmField val description: String = "",
    @JvmField val notes: String = "",
    @JvmField val allDay: Boolean = false,
    @JvmField val startDate: String = "",
    @JvmField val endDate: String = "",
    @JvmField val from: String = "",
    @JvmField val to: String = "",
    @JvmField val timeText: String = "",
    @JvmField val latitude: String? = null,
    @JvmField val longitude: String? = null
)

package calendar

import content.NewsItem

/**
 * A menu section of a school (news, events, dining...), with the filters its list offers.
 */
data class CalendarEvent(
    @JvmField val id: Long = 0L,
    @JvmField val title: String = "",
    @JvmField val icon: String = "",
    @JvmField val url: String = "",
    @JvmField val type: CalendarEventType = CalendarEventType.UNKNOWN,
    @JvmField val filters: List<NewsItem> = emptyList()
)

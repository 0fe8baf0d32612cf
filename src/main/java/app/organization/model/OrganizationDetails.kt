package app.organization.model

import calendar.CalendarEvent

/**
 * The selected school's sections; [isDefault] when the school is the district's only one, whose
 * root section is HOME rather than the combined feed.
 */
data class OrganizationDetails(
    val isDefault: Boolean = false,
    val list: List<CalendarEvent> = emptyList()
)

/**
 * How many sections the selected school shows.
 */
data class VisibleSections(val count: Long = 0L)

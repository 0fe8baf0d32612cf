package organizationdata

import calendar.CalendarEvent

/**
 * A school of the district as the media screens show it: its menu sections and whether the user
 * has it among his schools.
 */
data class OrganizationInfo(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = "",
    @JvmField val alias: String = "",
    @JvmField val isActive: Boolean = false,
    @JvmField val sections: List<CalendarEvent> = emptyList()
)

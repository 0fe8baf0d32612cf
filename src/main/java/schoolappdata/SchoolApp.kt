package schoolappdata

/**
 * The organization this install shows and the id of its notifications section.
 */
data class SchoolApp(
    val organizationId: Long = -1L,
    val notificationsId: Int = 0
)

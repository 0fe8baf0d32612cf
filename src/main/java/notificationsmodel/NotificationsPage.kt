package notificationsmodel

/**
 * One page of a section's notifications: [offset] is the page's number, [limit] the number of the
 * last page.
 */
data class NotificationsPage(
    val items: List<NotificationItem> = listOf(),
    val offset: Int = 0,
    val limit: Int = 0
)

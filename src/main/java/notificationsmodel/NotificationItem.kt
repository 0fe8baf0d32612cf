package notificationsmodel

/**
 * One notification as the list shows it: its text and its date as "month day".
 */
data class NotificationItem(
    val body: String,
    val timestamp: String
)

package app.notification

import app.meta.Meta

/**
 * Both fields stay null when the payload omits them; callers must null-check.
 */
class NotificationsResponse {

    @yl.b_2("notifications")
    val notifications: List<NotificationResponse>? = null

    @yl.b_2("meta")
    val meta: Meta? = null
}

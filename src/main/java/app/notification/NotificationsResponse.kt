/*
 * Wraps a decoded list of notifications with its Meta. Either one stays null when the JSON leaves
 * it out.
 */
package app.notification

import app.meta.Meta

class NotificationsResponse {

    @com.google.gson.annotations.SerializedName("notifications")
    val notifications: List<NotificationResponse>? = null

    @com.google.gson.annotations.SerializedName("meta")
    val meta: Meta? = null
}

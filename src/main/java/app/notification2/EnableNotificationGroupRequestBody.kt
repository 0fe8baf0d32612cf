/*
 * A request body that Gson writes as one notification_group_id number.
 */
package app.notification2

import com.google.gson.annotations.SerializedName

data class EnableNotificationGroupRequestBody(
    @SerializedName("notification_group_id") val notificationGroupId: Long
)

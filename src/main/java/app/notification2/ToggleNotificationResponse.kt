package app.notification2

import com.google.gson.annotations.SerializedName

/**
 * The group just subscribed to or left, and whether the device now receives it.
 */
data class ToggleNotificationResponse(
    val group: NotificationGroupDTO? = null,
    @SerializedName("device_id") val deviceId: Long? = null,
    val subscribed: Boolean? = null
)

/*
 * Holds one notification that Gson decodes from the JSON keys message, day and month. Any key that
 * is absent stays null.
 */
package app.notification

data class NotificationResponse(
    @com.google.gson.annotations.SerializedName("message")
    val message: String? = null,
    @com.google.gson.annotations.SerializedName("day")
    val day: String? = null,
    @com.google.gson.annotations.SerializedName("month")
    val month: String? = null
)

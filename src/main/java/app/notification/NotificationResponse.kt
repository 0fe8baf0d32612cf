package app.notification

/**
 * Day and month arrive as separate strings, not as a parsed date.
 */
data class NotificationResponse(
    @yl.b_2("message")
    val message: String? = null,
    @yl.b_2("day")
    val day: String? = null,
    @yl.b_2("month")
    val month: String? = null
)

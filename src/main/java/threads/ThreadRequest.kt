package threads

/** A thread to open known only by its id (a notification's chatThreadId). */
data class ThreadRequest(
    val id: String
)

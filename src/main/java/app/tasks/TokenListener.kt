package app.tasks

/** Receives a push token once the messaging service hands it out. */
fun interface TokenListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onTokenReceived(token: String)
}

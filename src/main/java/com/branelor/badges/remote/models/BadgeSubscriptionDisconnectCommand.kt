package com.branelor.badges.remote.models

/**
 * Ends the subscription started under [id]; the server answers complete.
 */
data class BadgeSubscriptionDisconnectCommand(
    val id: String,
    val type: String = "stop"
)

package com.branelor.badges.remote.models

/**
 * First frame on the badges socket; the server answers connection_ack.
 */
data class SubscriptionInit(
    val type: String = "connection_init"
)

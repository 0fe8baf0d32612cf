package com.branelor.badges.remote.models

/**
 * Starts the badge subscription [id]: [payload] holds the subscription request as JSON text and
 * the authorization for [BadgeSubscriptionAuthorization.host]. The server answers start_ack, then
 * sends each changed badge as a data frame with the same id.
 */
data class BadgeSubscriptionCommand(
    val id: String,
    val payload: BadgeSubscriptionPayload,
    val type: String = "start"
)

/**
 * data is a String, so the request rides as escaped JSON text inside the frame, not as a nested
 * object.
 */
data class BadgeSubscriptionPayload(
    val data: String,
    val extensions: BadgeSubscriptionExtensions
)

data class BadgeSubscriptionExtensions(
    val authorization: BadgeSubscriptionAuthorization
)

data class BadgeSubscriptionAuthorization(
    val host: String,
    val token: String,
    val sessionId: String?
)

/**
 * Variables are strings only; any other value must be written as text.
 */
data class BadgeSubscriptionRequest(
    val query: String,
    val variables: Map<String, String>
)

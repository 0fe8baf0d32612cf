/*
 * Subscription record whose item list may be null despite its empty default.
 */
package app.auth.model

data class Subscription(
    val type: String = "",
    val id: Int = 0,
    val subscriptions: List<SubscriptionItem>? = emptyList()
)

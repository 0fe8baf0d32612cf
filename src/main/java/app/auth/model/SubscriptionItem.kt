/*
 * One named subscription entry; mobileEnabled defaults to false.
 */
package app.auth.model

data class SubscriptionItem(
    val name: String = "",
    val mobileEnabled: Boolean = false
)

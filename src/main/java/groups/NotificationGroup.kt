package groups

/** A push-notification group as the groups endpoint lists it: its id, name, whether it is a group, and its owner. */
data class NotificationGroup(
    val id: Long? = null,
    val name: String? = null,
    val isGrup: Boolean? = null,
    val userId: Long? = null
)

package notificationdata

/**
 * A push-notification group of an organization, and whether this device receives it.
 */
data class ParticipantModel(
    val id: Long = 0L,
    val name: String? = null,
    val organizationId: Long = 0L,
    val isChecked: Boolean = false
)

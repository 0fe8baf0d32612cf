/*
 * Server reply listing push-notification groups, each with an optional id, name and organization
 * id.
 */
package app.notification2

/**
 * GET v1/p/{parent_organization_id}/groups.json: the district's push-notification groups.
 */
data class NotificationsResponse(val groups: List<NotificationGroupDTO>? = null)

data class NotificationGroupDTO(
    val id: Long? = null,
    val name: String? = null,
    val organizationId: Long? = null
)

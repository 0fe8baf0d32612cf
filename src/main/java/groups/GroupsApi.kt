package groups

import app.notification2.EnableNotificationGroupRequestBody
import app.notification2.NotificationsResponse
import app.notification2.ToggleNotificationResponse

import sq.y

import uq.a_2
import uq.b_2
import uq.f_2
import uq.o_2
import uq.s_2
import uq.t_2

/**
 * Every parameter is nullable, so a call can be made with a missing id or body.
 */
interface GroupsApi {
    @f_2("v1/p/{parent_organization_id}/groups.json")
    suspend fun getParentGroups(
        @s_2("parent_organization_id") parentOrganizationId: Long?
    ): y<NotificationsResponse>

    @o_2("v1/groups.json")
    suspend fun enableNotificationGroup(
        @t_2("device_id") deviceId: Long?,
        @a_2 body: EnableNotificationGroupRequestBody?
    ): y<ToggleNotificationResponse>

    /**
     * Uses the device_id query parameter alongside the path id; the method takes no request body.
     */
    @b_2("v1/groups/{notification_group_id}.json")
    suspend fun updateNotificationGroup(
        @s_2("notification_group_id") notificationGroupId: Long?,
        @t_2("device_id") deviceId: Long?
    ): y<ToggleNotificationResponse>
}

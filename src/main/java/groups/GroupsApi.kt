/*
 * Declares Retrofit suspend calls for notification groups: listing a parent organization's groups,
 * a POST with a request body that enables a group for a device, and a DELETE on one group for a
 * device. Each returns a raw Response, so callers check status and body themselves.
 */
package groups

import app.notification2.EnableNotificationGroupRequestBody
import app.notification2.NotificationsResponse
import app.notification2.ToggleNotificationResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupsApi {
    @GET("v1/p/{parent_organization_id}/groups.json")
    suspend fun getParentGroups(
        @Path("parent_organization_id") parentOrganizationId: Long?
    ): Response<NotificationsResponse>

    @POST("v1/groups.json")
    suspend fun enableNotificationGroup(
        @Query("device_id") deviceId: Long?,
        @Body body: EnableNotificationGroupRequestBody?
    ): Response<ToggleNotificationResponse>

    @DELETE("v1/groups/{notification_group_id}.json")
    suspend fun updateNotificationGroup(
        @Path("notification_group_id") notificationGroupId: Long?,
        @Query("device_id") deviceId: Long?
    ): Response<ToggleNotificationResponse>
}

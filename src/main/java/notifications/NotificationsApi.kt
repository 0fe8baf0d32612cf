/*
 * Retrofit service that fetches one page of notifications. Retrofit leaves a null page or size out
 * of the query.
 */
package notifications

import app.notification.NotificationsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationsApi {
  @GET("v2/s/[section_id]/notifications.json")
  suspend fun fetchNotifications(
    @Query("page_no") page: Int?, @Query("page_size") page_size: Int?
  ): Response<NotificationsResponse>
}

/*
 * Loads one notifications page through ResponseConverter. fetch calls the API with this source's
 * page and size. mapResponse turns the body into a NotificationsPage, and emptyResponse gives a
 * blank page.
 */
package notifications

import app.notification.NotificationsResponse
import notificationsmodel.NotificationItem
import notificationsmodel.NotificationsPage
import app.network.ResponseConverter
import retrofit2.Response

internal class NotificationsPagingSource(
  val repository: NotificationsRepository,
  val pageSize: Int,
  val page: Int
) : ResponseConverter<NotificationsResponse, NotificationsPage>() {
  override suspend fun fetch(): Response<NotificationsResponse> =
    repository.api.fetchNotifications(page, pageSize)

  override fun mapResponse(response: NotificationsResponse?): NotificationsPage =
    with(repository.mapper) {
      // Each message becomes body text, with a null message turned into an empty string. Month and
      // day are joined with a space, for example 5 and 12 become "5 12".
      val notifications = ArrayList<NotificationItem>()
      response?.notifications?.map {
        notifications.add(
          NotificationItem(
            body = it.message.orEmpty(), timestamp = "%s %s".format(it.month, it.day)
          )
        )
      }
      // The page number and size come from the mapper's mapPage on the response meta. mapPage gets
      // the count just built, and a null response passes it a null meta.
      response?.meta.mapPage(loadedItems = notifications.size, pageSize)
        .let { NotificationsPage(notifications, it.pageNumber, it.pageSize) }
    }

  /**
   * Always false.
   */
  val shouldRetry
    get() = false

  override fun emptyResponse(response: NotificationsResponse?): NotificationsPage = NotificationsPage()
}

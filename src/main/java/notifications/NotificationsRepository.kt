package notifications

import notificationsmapping.NotificationsMapper

/**
 * Holds the API and the mapper together so a paging source can reach both through one reference.
 */
internal class NotificationsRepository(
  val api: NotificationsApi,
  val mapper: NotificationsMapper
)

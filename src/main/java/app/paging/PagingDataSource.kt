/*
 * Supplies notification pages to the shared pagination base. Each page request builds a
 * NotificationsPagingSource for that page number and size and returns its flow. A loaded
 * NotificationsPage then yields its items and the limit and offset used for further paging.
 */
package app.paging

import kotlinx.coroutines.flow.Flow
import common.Resource
import notificationsmodel.NotificationItem
import notificationsmodel.NotificationsPage
import notifications.NotificationsPagingSource
import notifications.NotificationsRepository
import pagination.BaseListDataSource

class PagingDataSource(
    val repository: NotificationsRepository,
) : BaseListDataSource<NotificationsPage, NotificationItem>() {

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<NotificationsPage>> {
        // A new source is built per call, so no state carries over between page requests.
        return NotificationsPagingSource(repository, pageSize, page).flow
    }

    override fun mapToItems(data: NotificationsPage): List<NotificationItem> {
        return data.items
    }

    override fun extractLimit(data: NotificationsPage): Int = data.limit
    override fun extractOffset(data: NotificationsPage): Int = data.offset

}

/*
 * Hands the pagination base a new notification PagingDataSource on every request, all sharing one
 * repository.
 */
package app.paging

import notifications.NotificationsRepository
import notificationsmodel.NotificationItem
import pagination.BaseDataSourceFactory

class PagingDataSourceFactory(
    val repository: NotificationsRepository
) : BaseDataSourceFactory<NotificationItem>() {

    override fun createDataSource(): PagingDataSource {
        return PagingDataSource(repository)
    }

}

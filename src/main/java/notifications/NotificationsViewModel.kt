package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.paging.PagingDataSourceFactory
import app.ui.BaseViewModel
import common.Resource
import notificationsmodel.NotificationItem

/**
 * The section's notifications, paged; pulling to refresh loads them again from the first page.
 */
class NotificationsViewModel(
    private val dataSourceFactory: PagingDataSourceFactory
) : BaseViewModel() {

    val notifications: LiveData<PagedList<NotificationItem>> = LivePagedListBuilder(
        dataSourceFactory,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    ).build()

    /** The state of the first page's load. */
    val uiState: LiveData<Resource<Any?>> = dataSourceFactory.dataSource.switchMap { it.initialLoad }

    fun refresh() = dataSourceFactory.refresh()
}

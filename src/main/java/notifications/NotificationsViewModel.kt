package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.paging.PagingDataSourceFactory
import app.ui.BaseViewModel
import calendar.CalendarEvent
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import notificationsmodel.NotificationItem

/**
 * The section's notifications, paged; pulling to refresh loads them again from the first page, and so
 * does the notifications section being chosen ([section], the section shown).
 */
class NotificationsViewModel(
    private val dataSourceFactory: PagingDataSourceFactory,
    sectionShown: Flow<CalendarEvent> = emptyFlow()
) : BaseViewModel() {

    /** The section shown (ui.handlers.ObserverDispatcher k10 refreshes the list when it is the notifications one). */
    val section: LiveData<CalendarEvent> = sectionShown.asLiveData()

    /**
     * Pages of 20 without placeholders, so the list grows as pages arrive and never holds null
     * rows; each new data source starts over from the first page.
     */
    val notifications: LiveData<PagedList<NotificationItem>> = LivePagedListBuilder(
        dataSourceFactory,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    ).build()

    /** The state of the first page's load. */
    val uiState: LiveData<Resource<Any?>> = dataSourceFactory.dataSource.switchMap { it.initialLoad }

    /**
     * Invalidates the current source; the builder then creates a new one that loads from the first
     * page.
     */
    fun refresh() = dataSourceFactory.refresh()
}

/*
 * View model behind the dining screen. It exposes a paged menu list with its network and
 * initial-load state, the organization and its settings as LiveData, and the selected filter.
 * Filter selection works against filtersMutable, which must be filled before selectFilterById can
 * match anything. Refresh, retry and invalidate go through the paging controller to the data
 * source factory, and clearing the view model clears that controller.
 */
package app.dining

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.dining2.DiningDataSourceFactory
import app.menu.Menu
import app.menu.MenuLabel
import calendar.CalendarEvent
import organizationdata.OrganizationInfo
import app.organization.OrganizationRepository
import content.NewsItem
import pagination.NewsPagingState
import app.ui.BaseViewModel
import filter.ItemMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class DiningViewModel(
    val diningDataSourceFactory: DiningDataSourceFactory,
    organizationRepository: OrganizationRepository,
    val mapper: ItemMapper,
) : BaseViewModel() {
    /**
     * Only non-null organizations with a positive id reach observers.
     */
    val organization: LiveData<OrganizationInfo> =
        ActiveItemsSource(organizationRepository.organizationData.filterNotNull()).asLiveData()
    val organizationSettings: LiveData<CalendarEvent> =
        ActiveListSource(organizationRepository.roomsCountState.filterNotNull()).asLiveData()

    private val selectedItemMutable = MutableLiveData<Menu>()
    val selectedItem: LiveData<Menu> = selectedItemMutable

    /**
     * The currently chosen filter, or null after clearing or when the id is unknown.
     */
    var filterMutable = MutableLiveData<NewsItem>()
    val filterLiveData: LiveData<NewsItem> = filterMutable

    /**
     * Filters offered in the sheet, read when it opens and by selectFilterById.
     */
    var filtersMutable = MutableLiveData<List<NewsItem>>()

    /*
         Paging State Handle over the paginated dining menu list
     */
    val pagingController = NewsPagingState<Menu>(
        LivePagedListBuilder<Int, Menu>(
            diningDataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20 * 3)
                .setMaxSize(Integer.MAX_VALUE)
                .build()
        ).build(),
        diningDataSourceFactory.dataSource.switchMap {
            // switchMap follows whichever data source the factory currently holds, so after
            // invalidation both states come from the new source.
            it.initialLoad
        },
        diningDataSourceFactory.dataSource.switchMap {
            it.networkState
        },
        { diningDataSourceFactory.refresh() },
        { diningDataSourceFactory.retry() },
        { diningDataSourceFactory.invalidate() }
    )

    val pagedList: LiveData<PagedList<Menu>> = pagingController.pagedList

    val networkState = pagingController.networkState

    /**
     * Menu label stream from the factory, collected while this LiveData is observed.
     */
    val statement: LiveData<MenuLabel> =
        diningDataSourceFactory.pagedFlow.asLiveData()


    override fun onCleared() {
        pagingController.clear()
    }

    /**
     * Picks the first filter whose id matches, and a null id or no match gives null. With ids 3
     * and 5, id 5 selects the second filter and id 7 clears the selection.
     */
    fun selectFilterById(id: Long?) {
        filterMutable.value =
            filtersMutable.value?.firstOrNull { id != null && it.id == id }
    }

    // Passes on only organizations with a positive id
    private class ActiveItemsSource(
        private val upstream: Flow<OrganizationInfo>
    ) : Flow<OrganizationInfo> {

        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) =
            upstream.collect(
                ActiveItemsCollector(collector)
            )

        private class ActiveItemsCollector(
            private val downstream: FlowCollector<OrganizationInfo>
        ) : FlowCollector<OrganizationInfo> {

            override suspend fun emit(value: OrganizationInfo) {
                // Zero or negative ids are dropped, so an organization with id 0 never reaches the
                // LiveData.
                if (value.id > 0) {
                    downstream.emit(value)
                }
            }
        }
    }


    // Passes on only settings with a positive id
    private class ActiveListSource(
        private val upstream: Flow<CalendarEvent>
    ) : Flow<CalendarEvent> {

        override suspend fun collect(collector: FlowCollector<CalendarEvent>) =
            upstream.collect(
                ActiveListCollector(collector)
            )

        private class ActiveListCollector(
            private val downstream: FlowCollector<CalendarEvent>
        ) : FlowCollector<CalendarEvent> {

            override suspend fun emit(value: CalendarEvent) {
                // Settings follow the same rule: only ids above zero are forwarded.
                if (value.id > 0) {
                    downstream.emit(value)
                }
            }
        }
    }
}

/*
 * Backs the events screen. It pages thread events from dataSourceFactory and keeps the selected
 * filter, the calendar visibility pair and event selections in LiveData. It also exposes
 * organization and district data, limited to positive ids. The factory is the shared hub:
 * selectDate writes its search query and refreshes it, while the paging helper reads its state
 * stream and forwards refresh, retry and invalidate to it. Filter selection relies on filtersList
 * being filled first.
 */
package app.events.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.calendar.CalendarApiHolder
import calendar.CalendarEvent
import filter.ItemMapper
import content.NewsItem
import organizationdata.OrganizationInfo
import app.common.model.ThreadEvent
import app.events.data.EventsDataSourceFactory
import app.events.data.EventsDataSourceState
import app.organization.OrganizationRepository
import common.Resource
import calendar.ui.BaseCalendarViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pagination.NewsPagingState

class EventsViewModel(
    calendarApiHolder: CalendarApiHolder,
    organizationRepository: OrganizationRepository,
    val dataSourceFactory: EventsDataSourceFactory,
    val mapper: ItemMapper
) : BaseCalendarViewModel(calendarApiHolder) {

    /**
     * Private writer behind selectedFilter; in this class only selectFilterById posts to it.
     */
    private val filterSelectionMutable = MutableLiveData<NewsItem>()
    val filtersList = MutableLiveData<List<NewsItem>>()
    /**
     * Starts as (false, false); loadData posts (false, true), and the menu listener flips the
     * first value.
     */
    val calendarVisibilityMutable = MutableLiveData(Pair(false, false))
    val selectedEventMutable = MutableLiveData<ThreadEvent>()
    val eventClickMutable = MutableLiveData<ThreadEvent>()
    val eventDetailMutable = MutableLiveData<ThreadEvent>()

    override fun loadData() {
        val calendarState = Pair(false, true)
        calendarVisibilityMutable.postValue(calendarState)
    }

    val selectedFilter: LiveData<NewsItem> = filterSelectionMutable
    val calendarVisibility: LiveData<Pair<Boolean, Boolean>> = calendarVisibilityMutable
    val selectedEvent: LiveData<ThreadEvent> = selectedEventMutable
    val eventClick: LiveData<ThreadEvent> = eventClickMutable
    val eventDetail: LiveData<ThreadEvent> = eventDetailMutable

    private val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
    private val notifyExecutor = ArchTaskExecutor.getMainThreadExecutor()
    /**
     * Loads 20 items per page and 60 on the first load, and fetches more when within 20 items of
     * the end. A maximum size of Int.MAX_VALUE keeps loaded pages from being dropped, and with
     * placeholders off, unloaded rows are left out rather than shown as null.
     */
    private val pagingConfig =
        PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
    /**
     * Page loads run on the architecture components' IO thread executor.
     */
    private val pagedListLiveData = LivePagedListBuilder(
        dataSourceFactory,
        pagingConfig
    ).setFetchExecutor(fetchExecutor).build()

    /**
     * Wraps the paged list with two views of the factory's state, one for the initial load and one
     * for network state, plus callbacks that forward to the factory.
     */
    val pagingHelper = NewsPagingState(
        pagedListLiveData,
        dataSourceFactory.stateLiveData.map(EventsPagedListSelector()::apply),
        dataSourceFactory.stateLiveData.map(EventsNetworkStateSelector()::apply),
        { dataSourceFactory.refresh() },
        { dataSourceFactory.retry() },
        { dataSourceFactory.invalidate() }
    )

    val pagedList = pagingHelper.pagedList
    val networkState = pagingHelper.networkState

    val organizationLiveData = OrganizationEventsFlow(organizationRepository.organizationData).asLiveData()
    val districtLiveData = DistrictEventsFlow(organizationRepository.roomsCountState).asLiveData()

    override fun onCleared() {
        super.onCleared()
        // Hands teardown to the paging helper after the base class has cleared.
        pagingHelper.clear()
    }

    override fun getEvents(): LiveData<List<NewsItem>> {
        // Yields an empty list when no filter is selected, and a one-item list otherwise.
        return selectedFilter.map(EventItemMapper()::apply)
    }

    override fun selectDate(date: String) {
        // Assigns the query only when it differs, but refreshes in every case, so picking the same
        // date again still reloads.
        dataSourceFactory.searchQuery.let {
            if (date != it) {
                dataSourceFactory.searchQuery = date
            }
        }
        dataSourceFactory.refresh()
    }

    fun selectFilterById(id: Long?) {
        // A null id, an unknown id or an unloaded list all post null and clear the filter. When
        // ids are duplicated, the first match wins.
        filterSelectionMutable.postValue(filtersList.value.orEmpty().firstOrNull { item -> id != null && item.id == id })
    }

    companion object {
        const val NO_ID = 0
    }

    /**
     * Routes collection through OrganizationEventsFilter, so collectors see only organizations
     * with a positive id.
     */
    class OrganizationEventsFlow(private val flow: Flow<OrganizationInfo>) : Flow<OrganizationInfo> {
        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) =
            flow.collect(OrganizationEventsFilter(collector))
    }

    class OrganizationEventsFilter(private val collector: FlowCollector<OrganizationInfo>) : FlowCollector<OrganizationInfo> {
        override suspend fun emit(value: OrganizationInfo) {
            if (value.id > 0L) {
                collector.emit(value)
            }
        }
    }

    /**
     * Wraps the calendar event flow the same way, through DistrictEventsFilter.
     */
    class DistrictEventsFlow(private val flow: Flow<CalendarEvent>) : Flow<CalendarEvent> {
        override suspend fun collect(collector: FlowCollector<CalendarEvent>) =
            flow.collect(DistrictEventsFilter(collector))
    }

    class DistrictEventsFilter(private val collector: FlowCollector<CalendarEvent>) : FlowCollector<CalendarEvent> {
        override suspend fun emit(value: CalendarEvent) {
            if (value.id > 0L) {
                collector.emit(value)
            }
        }
    }

    /**
     * Turns a nullable selection into a list of at most one item.
     */
    class EventItemMapper : Function<NewsItem, List<NewsItem>> {
        override fun apply(input: NewsItem?): List<NewsItem> = listOfNotNull(input)
    }

    class EventsPagedListSelector : Function<EventsDataSourceState, Resource<Any?>> {
        /**
         * Yields Initial before the first page starts loading.
         */
        override fun apply(input: EventsDataSourceState): Resource<Any?> = input.initialLoad
    }

    class EventsNetworkStateSelector : Function<EventsDataSourceState, Resource<Any?>> {
        /**
         * Picks the network state that feeds the paging helper's networkState.
         */
        override fun apply(input: EventsDataSourceState): Resource<Any?> = input.networkState
    }
}

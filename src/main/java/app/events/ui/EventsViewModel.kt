package app.events.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.i0_2
import androidx.lifecycle.map
import app.calendar.CalendarApiHolder
import calendar.CalendarEvent
import app.common.model.ItemMapper
import content.NewsItem
import organizationdata.OrganizationInfo
import app.common.model.ThreadEvent
import app.events.data.EventsDataSourceFactory
import app.events.data.EventsDataSourceState
import app.organization.OrganizationRepository
import app.util.InternalUtils
import common.Resource
import calendar.ui.BaseCalendarViewModel
import f1.h_2
import f1.l_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pagination.NewsPagingState

class EventsViewModel(
    calendarApiHolder: CalendarApiHolder,
    organizationRepository: OrganizationRepository,
    private val dataSourceFactory: EventsDataSourceFactory,
    val mapper: ItemMapper
) : BaseCalendarViewModel(calendarApiHolder) {

    private val filterSelectionMutable = i0_2<NewsItem>()
    val filtersList = i0_2<List<NewsItem>>()
    /**
     * First value is calendar visibility, second marks whether the change came from a user action;
     * starts as hidden.
     */
    val calendarVisibilityMutable = i0_2(Pair(false, false))
    private val selectedEventMutable = i0_2<ThreadEvent>()
    private val eventClickMutable = i0_2<ThreadEvent>()
    private val eventDetailMutable = i0_2<ThreadEvent>()

    override fun loadData() {
        // Hides the calendar while marking the state as set, the same flag pattern as the toolbar
        // toggle.
        val calendarState = Pair(false, true)
        calendarVisibilityMutable.l(calendarState)
    }

    val selectedFilter: LiveData<NewsItem> = filterSelectionMutable
    val calendarVisibility: LiveData<Pair<Boolean, Boolean>> = calendarVisibilityMutable
    val selectedEvent: LiveData<ThreadEvent> = selectedEventMutable
    val eventClick: LiveData<ThreadEvent> = eventClickMutable
    val eventDetail: LiveData<ThreadEvent> = eventDetailMutable

    private val fetchExecutor = k.a_2.y
    private val notifyExecutor = k.a_2.x
    /**
     * Pages of 20 items with 20 prefetch distance, no placeholders, an initial load of 60 (20 * 3)
     * and no size cap.
     */
    private val pagingConfig =
        l_2.e_2(
            20,
            20,
            false,
            20 * 3,
            Int.MAX_VALUE
        )
    /**
     * The same executor serves both fetch roles; notifyExecutor delivers results.
     */
    private val pagedListLiveData = h_2(
        fetchExecutor,
        null,
        dataSourceFactory,
        pagingConfig,
        notifyExecutor,
        fetchExecutor,
        null
    ).b

    /**
     * Paged list and network state are derived from the factory's state LiveData so they follow
     * each new data source.
     */
    val pagingHelper = NewsPagingState(
        pagedListLiveData,
        dataSourceFactory.stateLiveData.map(EventsPagedListSelector()::a),
        dataSourceFactory.stateLiveData.map(EventsNetworkStateSelector()::a),
        { dataSourceFactory.refresh() },
        { dataSourceFactory.retry() },
        { dataSourceFactory.invalidate() }
    )

    val pagedList = pagingHelper.pagedList
    val networkState = pagingHelper.networkState

    val organizationLiveData = OrganizationEventsFlow(organizationRepository.getOrganizationFlow()).asLiveData()
    val districtLiveData = DistrictEventsFlow(organizationRepository.getDistrictFlow()).asLiveData()

    override fun onCleared() {
        super.onCleared()
        // Clears the paging subscriptions when the view model goes away.
        pagingHelper.clear()
    }

    override fun getEvents(): LiveData<List<NewsItem>> {
        // Turns the selected filter into a one-item list, or an empty list when none is selected.
        return selectedFilter.map(EventItemMapper()::a)
    }

    override fun selectDate(date: String) {
        dataSourceFactory.searchQuery.let {
            // The query is assigned only when it differs, but refresh runs either way, so
            // reselecting a date still reloads.
            if (date != it) {
                dataSourceFactory.searchQuery = date
            }
        }
        dataSourceFactory.refresh()
    }

    fun selectFilterById(id: Long?) {
        // A null id, or one not in the list, posts null and so clears the selection.
        filterSelectionMutable.l(filtersList.d().orEmpty().firstOrNull { item -> id != null && item.id == id })
    }

    companion object {
        const val NO_ID = 0
    }

    class OrganizationEventsFlow(private val flow: Flow<OrganizationInfo>) : Flow<OrganizationInfo> {
        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) =
            flow.collect(OrganizationEventsFilter(collector))
    }

    class OrganizationEventsFilter(private val collector: FlowCollector<OrganizationInfo>) : FlowCollector<OrganizationInfo> {
        override suspend fun emit(value: OrganizationInfo) {
            // Drops organizations with id 0 or less, which would otherwise reach observers as
            // placeholder values.
            if (value.id > 0L) {
                collector.emit(value)
            }
        }
    }

    class DistrictEventsFlow(private val flow: Flow<CalendarEvent>) : Flow<CalendarEvent> {
        override suspend fun collect(collector: FlowCollector<CalendarEvent>) =
            flow.collect(DistrictEventsFilter(collector))
    }

    class DistrictEventsFilter(private val collector: FlowCollector<CalendarEvent>) : FlowCollector<CalendarEvent> {
        override suspend fun emit(value: CalendarEvent) {
            // Same rule as for organizations: only events with a positive id pass.
            if (value.id > 0L) {
                collector.emit(value)
            }
        }
    }

    class EventItemMapper : m.a_2<NewsItem, List<NewsItem>> {
        override fun a(input: NewsItem?): List<NewsItem> = InternalUtils.listOfNullable(input)
    }

    class EventsPagedListSelector : m.a_2<EventsDataSourceState, l_2<ThreadEvent>> {
        /**
         * May yield null when the state holds no paged list yet.
         */
        override fun a(input: EventsDataSourceState): l_2<ThreadEvent>? = input.pagedList
    }

    class EventsNetworkStateSelector : m.a_2<EventsDataSourceState, Resource<Any>> {
        override fun a(input: EventsDataSourceState): Resource<Any>? = input.networkState
    }
}

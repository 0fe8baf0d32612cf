package app.events.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.calendar.CalendarApiHolder
import filter.ItemMapper
import app.common.model.ThreadEvent
import common.Resource
import javax.inject.Inject
import pagination.BaseDataSourceFactory
import pagination.BaseListDataSource

/**
 * Creates the events data source for the calendar filter and the day picked at that moment; set
 * them, then invalidate or refresh to load again.
 */
class EventsDataSourceFactory @Inject constructor(
    private val holder: CalendarApiHolder,
    private val mapper: ItemMapper
) : BaseDataSourceFactory<ThreadEvent>() {

    var filterId: Long? = null
    /**
     * Handed to EventsDataSource as its date argument.
     */
    var searchQuery: String? = null

    override fun createDataSource(): BaseListDataSource<*, ThreadEvent> =
        EventsDataSource(holder, mapper, filterId, searchQuery)

    /**
     * Follows the states of the latest data source.
     */
    val stateLiveData: LiveData<EventsDataSourceState> = dataSource.switchMap { source ->
        MediatorLiveData<EventsDataSourceState>().apply {
            // Each state is paired with the other's latest value, or Initial when there is none
            // yet; switchMap drops the states of the replaced source.
            addSource(source.initialLoad) { value = EventsDataSourceState(it, source.networkState.value ?: Resource.Initial()) }
            addSource(source.networkState) { value = EventsDataSourceState(source.initialLoad.value ?: Resource.Initial(), it) }
        }
    }
}

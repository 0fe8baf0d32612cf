package app.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.model.IdentifiedItem
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import calendar.CalendarEvent
import combinedfeed.Selection
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.flow.map
import filter.ItemMapper
import model.IdName
import schoolapp.SchoolApplicationRepository

/**
 * The combined feed of the section shown: its pages, the state of the first load (the empty state
 * follows it) and the filter chosen among the section's filters.
 */
class CombinedFeedViewModel(
    organizationRepository: OrganizationRepository,
    val selection: Selection,
    val schoolApplicationRepository: SchoolApplicationRepository,
    val filterMapper: ItemMapper
) : BaseViewModel() {

    val section: LiveData<CalendarEvent> = organizationRepository.roomsCountState.asLiveData()

    val filterItems = MutableLiveData<List<IdName>>()
    val selectedFilter = MutableLiveData<IdName?>()

    /**
     * Pages of 20 without placeholders, so the list holds only loaded items; each invalidated
     * source brings a new PagedList.
     */
    val pagedList: LiveData<PagedList<IdentifiedItem>> = LivePagedListBuilder(
        selection,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    ).build()

    /**
     * Follows the first load of whichever data source the selection made last.
     */
    val feedState: LiveData<Resource<Any?>> = selection.dataSource.switchMap { it.initialLoad }

    /**
     * Null until a PagedList has been set.
     */
    fun getItems(): List<IdentifiedItem>? = pagedList.value

    /** Where the subscribe prompt remembers that it was tapped. */
    val preferencesManager: SettingsStore
        get() = schoolApplicationRepository.settings

    /** The subscribe-to-schools prompt is offered in districts with more than one school. */
    val subscribePromptEnabled: LiveData<Boolean> =
        organizationRepository.hasSingleSchool.map { !it }.asLiveData()

    /** Called from the filter dialog; null clears the filter. */
    fun selectFilter(filter: IdName?) {
        // Only records the choice; the feed reloads through selectItem.
        selectedFilter.value = filter
    }

    /** Loads the feed again with [filter] (null: unfiltered). */
    fun selectItem(filter: IdName?) {
        // The next data source reads filterId when it is created, so it must be set before
        // invalidate.
        selection.filterId = filter?.id
        selection.invalidate()
    }
}

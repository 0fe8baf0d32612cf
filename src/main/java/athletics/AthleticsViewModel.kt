package athletics

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.calendar.CalendarApiHolder
import app.organization.OrganizationRepository
import app.selection.SelectionAdapter
import athletics.model.AthleticsScoreSchedule
import athletics.model.AthleticsScoreScheduleUI
import calendar.CalendarEvent
import calendar.ui.BaseCalendarViewModel
import common.Resource
import content.NewsItem
import selection.ModuleIdentifierUI

/**
 * The athletics section's games: its teams and sports come in as [filters], the ones chosen in
 * the multi-select dialog go to [loadEvents], and the list reloads for them and the picked day.
 */
class AthleticsViewModel(
    calendarApiHolder: CalendarApiHolder,
    organizationRepository: OrganizationRepository,
    @JvmField val adapter: SelectionAdapter
) : BaseCalendarViewModel(calendarApiHolder) {

    /** The section shown, whose filters are the teams and sports to choose from. */
    val section: LiveData<CalendarEvent> = organizationRepository.roomsCountState.asLiveData()

    /**
     * The section's teams and sports. availableGrades is rebuilt from this each time it is read.
     */
    @JvmField val filters = MutableLiveData<List<NewsItem>>()
    /** Read by value as the teams dialog opens, with nothing observing it: built from [filters] then. */
    val availableGrades: LiveData<List<ModuleIdentifierUI>>
        get() = MutableLiveData(filters.value.orEmpty().map { moduleIdentifier.buildIdentifier(it.name, it.id) })

    /**
     * The teams chosen. getEvents hands this to the base calendar view model.
     */
    val selectedTeams = MutableLiveData<List<NewsItem>>()
    /** Read by value as the teams dialog opens, like [availableGrades]: the teams chosen. */
    val gradeFilterPlaceHolder: LiveData<List<ModuleIdentifierUI>>
        get() = MutableLiveData(selectedTeams.value.orEmpty().map { moduleIdentifier.buildIdentifier(it.name, it.id) })
    /**
     * The getters above read this only when called, so it being declared after them matters only
     * during construction, when they are not called.
     */
    val moduleIdentifier = ModuleIdentifierUI.Companion
    @JvmField var selectedIds: List<Long> = emptyList()

    /** First value is calendar visibility, second whether the change is animated. */
    @JvmField val mutableCalendarState = MutableLiveData(Pair(false, false))
    /**
     * A read-only view of mutableCalendarState.
     */
    @JvmField val calendarState: LiveData<Pair<Boolean, Boolean>> = mutableCalendarState

    val shareGame = MutableLiveData<AthleticsScoreSchedule>()
    val directions = MutableLiveData<AthleticsScoreSchedule>()

    /**
     * Pages of 20, without placeholders, so the list's size counts only the items loaded so far.
     */
    val pagedList: LiveData<PagedList<AthleticsScoreScheduleUI>> = LivePagedListBuilder(
        adapter,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    ).build()
    /**
     * Follows the current data source's initialLoad. A new data source replaces the old one's
     * state.
     */
    val networkState: LiveData<Resource<Any?>> = adapter.dataSource.switchMap { it.initialLoad }

    /** Shows the games of these teams; none chosen shows all of the section's games. */
    fun loadEvents(teams: Collection<NewsItem>) {
        // toList copies, so later changes to the caller's collection do not reach the filter.
        selectedTeams.value = teams.toList()
    }

    fun share(item: AthleticsScoreScheduleUI) {
        // An id missing from adapter.games sets nothing, so no share event fires.
        adapter.games[item.id]?.let { shareGame.value = it }
    }

    fun openDirections(item: AthleticsScoreScheduleUI) {
        adapter.games[item.id]?.let { directions.value = it }
    }

    override fun loadData() {
        // postValue, so this can be called off the main thread. It hides the calendar with an
        // animated change.
        mutableCalendarState.postValue(Pair(false, true))
    }

    override fun getEvents(): LiveData<List<NewsItem>> = selectedTeams

    override fun selectDate(date: String) {
        // The date is stored only when it changed. refresh still runs every time, so picking the
        // same day reloads it.
        if (date != adapter.date) {
            adapter.date = date
        }
        adapter.refresh()
    }
}

/*
 * Backs the classwork list by building a paged list from the data source factory and exposing its
 * network and refresh states, the selected badge and the selected class. NewsPagingState bundles
 * the list with refresh, retry and reset actions, and refresh and reset also clear the classwork
 * badge. changeFilter swaps the factory's type and then clears the paged state. updateBadge needs
 * a selected class, and it already runs during construction.
 */
package app.classwork.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.auth.AuthRepository
import app.auth.model.AuthServiceUser
import app.badge.Badge
import app.badges.BadgesNotifier
import app.classwork.model.ClassworkItem
import common.Event
import common.Resource
import app.listeners.ActionObserver
import app.ui.BaseViewModel
import classes.ClassesRepository
import classes.ClassItem
import classwork.pagination.ClassworkDataSource
import classwork.pagination.ClassworkDataSourceFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import pagination.NewsPagingState

class ClassworkListViewModel(
    authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    private val assignmentsDataSourceFactory: ClassworkDataSourceFactory,
    mapper: AttachmentsUiMapper,
    private val badgesNotifier: BadgesNotifier
) : BaseViewModel() {
    private val classworkPagedList: LiveData<PagedList<ClassworkItem>>
    private val _networkState: LiveData<Resource<Any?>>
    private val _refreshState: LiveData<Resource<Any?>>
    private val pagedState: NewsPagingState<ClassworkItem>
    private val _authState: StateFlow<AuthServiceUser?>
    private val _classworkItems: LiveData<Event<ClassItem>>
    fun getPagedState(): NewsPagingState<ClassworkItem> = pagedState

    fun getPagedList(): LiveData<PagedList<ClassworkItem>> = classworkPagedList

    fun getNetworkState(): LiveData<Resource<Any?>> = _networkState

    fun getRefreshState(): LiveData<Resource<Any?>> = _refreshState

    fun getAuthState(): StateFlow<AuthServiceUser?> = _authState
    var pageIndex: Int = 0

    /**
     * Maps a tab index to a data source type: index 0 gives 1 and index 1 gives 2. Any other index
     * makes changeFilter throw ArrayIndexOutOfBoundsException.
     */
    val tabIds: IntArray = intArrayOf(1, 2)

    /**
     * Fed in init by an ActionObserver source on badgesNotifier.selectedBadge. filterLiveData
     * exposes the same object as plain LiveData.
     */
    @JvmField val filterSelection = MediatorLiveData<Badge>()
    private val filterLiveData: LiveData<Badge> = filterSelection

    fun getFilterLiveData(): LiveData<Badge> = filterLiveData

    fun getClassworkItems(): LiveData<Event<ClassItem>> = _classworkItems

    init {
        // Uses pages of 20 with a first load of 60, so the first load covers three pages.
        // Placeholders are off, and the Int.MAX_VALUE cap means loaded pages are effectively never
        // dropped.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(60)
            .setMaxSize(Int.MAX_VALUE)
            .build()
        val source: LiveData<PagedList<ClassworkItem>> =
            LivePagedListBuilder(assignmentsDataSourceFactory, config).build()
        // Each time sourceLiveData emits a new ClassworkDataSource, these switch to that source's
        // networkState and refreshState.
        val networkStates = assignmentsDataSourceFactory.sourceLiveData.switchMap(PageItemsMapper()::apply)
        val refreshStates = assignmentsDataSourceFactory.sourceLiveData.switchMap(PageStateMapper()::apply)
        // The last three arguments call the factory's refresh, retry and reset. The first and
        // third of them also reset the badge.
        pagedState = NewsPagingState(
            source,
            networkStates,
            refreshStates,
            { assignmentsDataSourceFactory.refresh(); updateBadge() },
            { assignmentsDataSourceFactory.retry() },
            { assignmentsDataSourceFactory.reset(); updateBadge() }
        )
        classworkPagedList = pagedState.pagedList
        _networkState = pagedState.networkState
        _refreshState = pagedState.refreshState
        _authState = authRepository.userInfo
        // Runs at construction, so a class must already be selected, or the !! in updateBadge
        // throws.
        updateBadge()
        filterSelection.addSource(
            badgesNotifier.selectedBadge.asLiveData(),
            ActionObserver(this, 4)
        )
        // Only classes with a non-empty title are passed on.
        _classworkItems = classesRepository.selectedClass.filterNotNull()
            .filter { it.peekContent().className.length > 0 }
            .asLiveData()
    }

    /** Shows the tab at [index]: its type (1 assignments, 2 assessments) loaded from the first page. */
    fun changeFilter(index: Int) {
        // Writes the type before clearing, so the clear works with the new type.
        assignmentsDataSourceFactory.type = tabIds[index]
        pagedState.clear()
    }

    fun updateBadge() {
        // Throws NullPointerException when no class is selected. Otherwise it resets the
        // "classwork" badge for the class's sisId within viewModelScope.
        badgesNotifier.resetBadge(classesRepository.selectedClass.value!!.peekContent().sisId, "classwork", viewModelScope)
    }


    /**
     * Used with switchMap in init to pick a source's networkState; PageStateMapper picks its
     * refreshState in the same way.
     */
    private class PageItemsMapper : Function<ClassworkDataSource, LiveData<Resource<Any?>>> {
        override fun apply(input: ClassworkDataSource): LiveData<Resource<Any?>> {
            return input.networkState
        }
    }

    private class PageStateMapper : Function<ClassworkDataSource, LiveData<Resource<Any?>>> {
        override fun apply(input: ClassworkDataSource): LiveData<Resource<Any?>> {
            return input.refreshState
        }
    }

    /** Which screen a row's status opens: 1 the results (graded), otherwise the assessment. */
    object StatusMapping {
        /**
         * Indexed by status position: positions 0 to 2 give 2, and position 3 gives 1.
         */
        @JvmField val cases = intArrayOf(2, 2, 2, 1)
    }
}

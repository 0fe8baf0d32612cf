package rooms.streams.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.auth.AuthRepository
import app.badge.Badge
import app.badges.BadgesNotifier
import app.events.SwitchingObserver
import app.rooms.streams.StreamRepository
import app.rooms.streams.translatePost
import app.ui.BaseViewModel
import common.Resource
import classes.ClassesLoader
import classes.ClassesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pagination.NewsPagingState
import stream.PostFilter
import stream.PostUI
import stream.toPostType
import streams.pagination.StreamsDataSourceFactory

/**
 * Holds the paged post stream for the selected class, the tab and filter state, the stream badge
 * reset and post translation. Paging events, badge selection and class changes all arrive through
 * LiveData or flows wired up in the fields and the init block.
 */
class StreamsViewModel(
    authRepository: AuthRepository,
    val dataSourceFactory: StreamsDataSourceFactory,
    val classesRepository: ClassesRepository,
    private val streamRepository: StreamRepository,
    private val badgesNotifier: BadgesNotifier,
) : BaseViewModel() {

    /** The signed-in user, read by the stream rows (guardians only view). */
    @JvmField
    val user: kotlinx.coroutines.flow.StateFlow<app.auth.model.AuthServiceUser> = authRepository.userInfo

    /**
     * Carries the Loading, Success or Error results of translatePost for single posts. It has no
     * replay, so a collector that subscribes after an emit never receives that result.
     */
    val postsChannel = MutableSharedFlow<Resource<PostUI>>()
    val postsFlow = postsChannel.asSharedFlow()

    val loadStateMutable = MediatorLiveData<Badge>()
    val loadState: LiveData<Badge> = loadStateMutable

    // Paging
    private val pagedListConfig = PagedList.Config.Builder()
        .setInitialLoadSizeHint(3 * 20)
        .setPageSize(20)
        .setPrefetchDistance(20)
        .setEnablePlaceholders(false)
        .build()

    /**
     * With this config the first load asks for 60 items (3 × 20) and later pages for 20 each. The
     * next page is fetched once the list is within 20 items of its end, and placeholders are off,
     * so the list holds only loaded items.
     */
    val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        .build()

    /**
     * switchMap follows whichever data source the factory most recently published, so after a
     * refresh or reload the results come from the new source and not the old one.
     */
    private val primaryPages =
        dataSourceFactory.sourceLiveData.switchMap { it.initialResults as LiveData<Resource<Any?>> }
    private val secondaryPages =
        dataSourceFactory.sourceLiveData.switchMap { it.afterResults as LiveData<Resource<Any?>> }

    var selectedTabIndex = 0
    /**
     * The refresh and reload actions also reset the stream badge, while retry only asks the
     * factory to retry.
     */
    val streamsPagingHelper = NewsPagingState(
        pagedList,
        primaryPages,
        secondaryPages,
        { dataSourceFactory.refresh(); updateBadgeCount() },
        dataSourceFactory::retry,
        { dataSourceFactory.reload(); updateBadgeCount() }
    )

    val pagingEvents = streamsPagingHelper.networkState
    val pagedListState = streamsPagingHelper.pagedList

    /**
     * The tab and filter start from selectedTabIndex once, here and below. With index 0, the
     * filter is filterTypes[0], ALL_POSTS. Assigning selectedTabIndex later does not update either
     * LiveData.
     */
    val selectedTabMutable = MutableLiveData<Int>(selectedTabIndex)
    val selectedTab: LiveData<Int> = selectedTabMutable

    val filterTypes = arrayOf(
        PostFilter.ALL_POSTS,
        PostFilter.ANNOUNCEMENTS,
        PostFilter.CLASSWORK
    )

    val selectedFilterMutable = MutableLiveData<PostFilter>(filterTypes[selectedTabIndex])
    val selectedFilter: LiveData<PostFilter> = selectedFilterMutable

    // Only classes with a name are passed on
    val classesState = classesRepository.selectedClass.filterNotNull()
        .filter { it.peekContent().className.isNotEmpty() }
        .asLiveData()

    // Retry paging once the class list is not empty
    val classesList = classesRepository.classes.onEach { list ->
        if (list.isNotEmpty()) retryPaging()
    }.asLiveData()

    val authUser = authRepository.userInfo

    /**
     * Loads the classes when none are yet (the stream is the first rooms screen). The load outlives the stream: a
     * deep link's section replaces it at once, and with the stream's scope the classes would never come.
     */
    val classesLoader = ClassesLoader(classesRepository, CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))


    init {

        // Resets the badge at creation for the class shown; a class selected later is reset as the stream loads it.
        updateBadgeCount()

        // The badge state is fed from the notifier's selected badge through a SwitchingObserver
        // bound to this view model.
        loadStateMutable
            .addSource(
                badgesNotifier.selectedBadge.asLiveData(),
                SwitchingObserver(
                    this,
                    10
                )
            )
    }

    /**
     * Also called from classesList each time a non-empty class list arrives.
     */
    fun retryPaging() {
        streamsPagingHelper.refresh()
    }

    /**
     * Nothing is reset when no class is selected or its sisId is empty. Otherwise the "stream"
     * badge of that class is reset in viewModelScope.
     */
    private fun updateBadgeCount() {
        val currentSelectedClass = classesRepository.selectedClass.value?.peekContent()?.takeIf { it.sisId.isNotEmpty() } ?: return
        // Reset
        badgesNotifier.resetBadge(currentSelectedClass.sisId, "stream", viewModelScope)
    }

    /**
     * Loading is always emitted first. A visible post with no label is fetched and, on success,
     * hidden, meaning isHidden becomes true. Every other case only flips isHidden, reusing any
     * stored label. Trace: the first tap fetches (false → true), the second shows the original
     * (true → false), and the third hides it again from the cached label without a fetch.
     */
    fun translatePost(item: PostUI) {
        viewModelScope.launch {
            postsChannel.emit(Resource.Loading(item))

            // Translate post
            if (!item.isHidden && item.streamLabel.isEmpty()) {
                // flowOn moves only the upstream request to IO, so the emits below still run in
                // viewModelScope. collectLatest drops the handling of a result when a newer one
                // arrives.
                streamRepository.translatePost(item.streamId, item.viewType.toPostType())
                    .flowOn(Dispatchers.IO)
                    .collectLatest { result ->

                        if (result is Resource.Success) {
                            // Missing content or title is stored as an empty string. A later tap
                            // that finds the post visible with an empty label then fetches again.
                            item.streamLabel = result.data?.content ?: ""
                            item.idLabel = result.data?.title ?: ""
                            item.isHidden = !item.isHidden

                            postsChannel.emit(
                                Resource.Success(
                                    item
                                )
                            )
                        }

                        // An error leaves the item unchanged, so the next tap retries the fetch.
                        // Result types other than Success and Error emit nothing.
                        if (result is Resource.Error) {
                            postsChannel.emit(
                                Resource.Error(
                                    item,
                                    result.message,
                                    result.code
                                )
                            )
                        }
                    }
            } else {
                item.isHidden = !item.isHidden
                postsChannel.emit(
                    Resource.Success(
                        item
                    )
                )
            }
        }
    }
}

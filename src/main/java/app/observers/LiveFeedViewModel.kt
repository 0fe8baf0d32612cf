/*
 * Feeds the live feed screen with a paged list of LiveFeedItem built from
 * LiveFeedDataSourceFactory, the load states of the factory's current data source, and two
 * organization streams filtered to positive ids. NewsPagingState ties together the built pages,
 * those states and the factory's refresh, retry and clear. The getters near the end expose its
 * outputs under the names the screen observes. Post selection reads postsLiveData, so a list must
 * be put there before selectPost can find anything.
 */
package app.observers

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.organization.OrganizationRepository
import app.ui.BaseViewModel

import common.Resource

import datasource.LiveFeedDataSource
import datasource.LiveFeedDataSourceFactory

import calendar.CalendarEvent
import content.NewsItem
import organizationdata.OrganizationInfo

import feed.LiveFeedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import filter.ItemMapper

import pagination.NewsPagingState


class LiveFeedViewModel(
    val liveFeedDataSourceFactory: LiveFeedDataSourceFactory,
    organizationRepository: OrganizationRepository,
    val mapper: ItemMapper
) : BaseViewModel() {

    val organizationCount =
        PostCountFlow(organizationRepository.organizationData).asLiveData()

    val memberCount =
        MemberCountFlow(organizationRepository.roomsCountState).asLiveData()

    var selectedPost = MutableLiveData<NewsItem>()
    val selectedPostLive: LiveData<NewsItem> = selectedPost

    var postsLiveData = MutableLiveData<List<NewsItem>>()

    /**
     * Loads 20 items per page, prefetches when 20 items from the end and asks for 60 on the first
     * load. Pages are never dropped because the maximum is Int.MAX_VALUE, and placeholders are
     * off, so the list holds only loaded items.
     */
    private val pagedListBuilt = LivePagedListBuilder(
        liveFeedDataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
    ).build()

    /**
     * Each time the factory emits a new data source, these switch to that source's initialLoad and
     * networkState and stop following the old one.
     */
    private val pagedListData =
        liveFeedDataSourceFactory.sourceLiveData().switchMap(PagedListSelector()::apply)
    private val pagedStateData =
        liveFeedDataSourceFactory.sourceLiveData().switchMap(PagedStateSelector()::apply)

    val pagingHelper = NewsPagingState(
        pagedListBuilt,
        pagedListData,
        pagedStateData,
        liveFeedDataSourceFactory::refresh,
        liveFeedDataSourceFactory::retry,
        liveFeedDataSourceFactory::clear
    )

    val pagedList = pagingHelper.pagedList

    val networkState = pagingHelper.networkState

    // What LiveFeedFragment observes: the section shown (its filters are the posts to choose
    // from), the pages, the state of the first load (list or empty text) and the chosen filter.
    val onError: LiveData<CalendarEvent> get() = memberCount

    val fragmentState: LiveData<PagedList<LiveFeedItem>> get() = pagedList

    val displayedItems: LiveData<Resource<Any?>> get() = pagingHelper.refreshState

    val noContent: LiveData<NewsItem> get() = selectedPostLive

    /** The post to scroll to once the list shows; none scrolls to the top. */
    val selectedEvent = MutableLiveData<CalendarEvent>()

    /**
     * Picks initialLoad from a data source and is used only through the switchMap above.
     */
    class PagedListSelector : Function<LiveFeedDataSource, LiveData<Resource<Any?>>> {
        override fun apply(item: LiveFeedDataSource) = item.initialLoad
    }

    class PagedStateSelector : Function<LiveFeedDataSource, LiveData<Resource<Any?>>> {
        override fun apply(item: LiveFeedDataSource) = item.networkState
    }

    /**
     * Hands cleanup to pagingHelper, which was given the factory's clear.
     */
    public override fun onCleared() {
        pagingHelper.clear()
    }

    /**
     * If postsLiveData holds no list yet or no post has the given id, selectedPost becomes null.
     */
    fun selectPost(postId: Long?) {
        selectedPost.value = (postsLiveData.value?.firstOrNull { it.id == postId })
    }

    // Passes on only values with a positive id.
    class PostCountFlow(val flow: Flow<OrganizationInfo>) : Flow<OrganizationInfo> {
        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) {
            flow.collect(PostCountCollector(collector))
        }

        class PostCountCollector(val collector: FlowCollector<OrganizationInfo>) :
            FlowCollector<OrganizationInfo> {
            /**
             * An id of 0 or below is dropped without ending the collection; for example, ids 3, 0
             * and 5 reach the collector as 3 and then 5.
             */
            override suspend fun emit(value: OrganizationInfo) {
                if (value.id > 0) collector.emit(value)
            }
        }
    }

    // Passes on only values with a positive id.
    class MemberCountFlow(val flow: Flow<CalendarEvent>) : Flow<CalendarEvent> {

        override suspend fun collect(collector: FlowCollector<CalendarEvent>) {
            flow.collect(MemberCountCollector(collector))
        }

        class MemberCountCollector(val collector: FlowCollector<CalendarEvent>) :
            FlowCollector<CalendarEvent> {
            /**
             * Applies the same rule as PostCountCollector, here to CalendarEvent ids.
             */
            override suspend fun emit(value: CalendarEvent) {
                if (value.id > 0) collector.emit(value)
            }
        }
    }
}

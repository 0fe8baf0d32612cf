/*
 * Supplies the UI with paged news, an organization stream and a pending-news stream as LiveData.
 * The init block builds the paged list from the injected data source factory. It bundles that list
 * with refresh, clear and retry actions in a paging state, and the pagedList and networkState
 * getters read from that state. Selection looks an item up in newsList by id, so newsList must be
 * filled before selectNewsItem can find anything.
 */
package news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.organization.OrganizationRepository
import app.ui.BaseViewModel
import cb.NewsMapper
import com.branelor.media.news.ui.model.NewsUI
import db.NewsDataSourceFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import calendar.CalendarEvent
import content.NewsItem
import organizationdata.OrganizationInfo
import pagination.NewsPagingState

class NewsViewModel constructor(
    organizationRepository: OrganizationRepository,
    val newsDataSourceFactory: NewsDataSourceFactory,
    val mapper: NewsMapper
) : BaseViewModel() {

    /**
     * asLiveData collects the filtered flow only while this LiveData has active observers.
     */
    val activeOrganization: LiveData<OrganizationInfo> =
        ActiveOrganizationFlow(organizationRepository.organizationData).asLiveData()

    val pendingNews: LiveData<CalendarEvent> = PendingNewsFlow(organizationRepository.roomsCountState).asLiveData()

    private val _selectedNewsItem = MutableLiveData<NewsItem?>()
    val selectedNewsItemLiveData: LiveData<NewsItem?> = _selectedNewsItem

    /**
     * Not linked to the paged list; within this class only selectNewsItem reads it, and it holds
     * null until set from outside.
     */
    var newsList =  MutableLiveData<List<NewsItem>?>()

    val newsPagingState: NewsPagingState<NewsUI>

    val pagedList
        get() = newsPagingState.pagedList

    val networkState
        get() = newsPagingState.networkState

    override fun onCleared() {
        newsPagingState.retry()
    }

    init {
        // Pages hold 20 items, and the next page loads once the reader is within 20 items of the
        // end. The first load asks for 60 items (20 * 3). Placeholders are off, so the list counts
        // only loaded items, and an Int.MAX_VALUE max size keeps every loaded page.
        val pagedList = LivePagedListBuilder(
            newsDataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20 * 3)
                .setMaxSize(Int.MAX_VALUE)
                .build()
        )
            .build()
        // switchMap follows whichever data source the factory currently exposes, so refresh and
        // network state track the new source after a refresh or invalidation.
        newsPagingState = NewsPagingState(
            pagedList,
            refreshState = newsDataSourceFactory.dataSource.switchMap { it.initialLoad },
            networkState = newsDataSourceFactory.dataSource.switchMap { it.networkState },
            refresh = { newsDataSourceFactory.refresh() },
            clear = { newsDataSourceFactory.invalidate() },
            retry = { newsDataSourceFactory.retry() }
        )
    }

    /**
     * Stores null when newsList is null, the id is null or no item matches; if ids repeat, the
     * first match wins.
     */
    fun selectNewsItem(newsItemId: Long?) {
        _selectedNewsItem.value = newsList.value?.firstOrNull { it.id == newsItemId }
    }

    // Passes on only organizations with a positive id.
    private class ActiveOrganizationFlow(private val upstream: Flow<OrganizationInfo>) :
        Flow<OrganizationInfo> {
        override suspend fun collect(collector: FlowCollector<OrganizationInfo>) {
            upstream.collect {
                if (it.id > 0) {
                    collector.emit(it)
                }
            }
        }
    }

    // Passes on only entries with a positive id.
    private class PendingNewsFlow(private val upstream: Flow<CalendarEvent>) :
        Flow<CalendarEvent> {
        override suspend fun collect(collector: FlowCollector<CalendarEvent>) {
            upstream.collect {
                if (it.id > 0) {
                    collector.emit(it)
                }
            }
        }
    }
}

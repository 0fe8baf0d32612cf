package pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Pages with integer keys, loaded on IO: each response gives its items and the keys of the pages
 * before and after it (null when there is none). Tells the load's state and repeats a failed load.
 */
abstract class PagedDataSource<DomainType : Any, ListItem : Any> : PageKeyedDataSource<Int, ListItem>() {

    /**
     * A SupervisorJob keeps one failed load from cancelling the other loads in this scope.
     * Cancelling the scope in invalidate stops all of them.
     */
    val job = SupervisorJob()
    /**
     * Fetches run on IO, so every state change below uses postValue and never setValue.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    // Repeats the load that last failed; cleared when it is taken.
    var retryAction: (() -> Any)? = null

    /**
     * Follows every load, the first page and each later one alike.
     */
    private val _networkState = MutableLiveData<Resource<Any?>>()
    val networkState: LiveData<Resource<Any?>> get() = _networkState

    /**
     * Follows only the first page's load, so a screen can show a full-screen state for it alone.
     */
    private val _initialLoad = MutableLiveData<Resource<Any?>>()
    val initialLoad: LiveData<Resource<Any?>> get() = _initialLoad

    /**
     * The action is cleared before it runs, so a second tap does not start the same load twice. A
     * load that fails again sets a new action.
     */
    fun retry() {
        val action = retryAction
        retryAction = null
        action?.invoke()
    }

    /**
     * The framework creates a new source after this. Cancelling the scope ends the collects that
     * are still running, so no more results reach this source's callbacks.
     */
    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    /**
     * The flow may emit several results. Loading and Initial only update the states, and Success
     * hands the page to the callback.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ListItem>) {
        scope.launch {
            // Later pages are asked for with the page size, so the first one is too.
            fetchPage(firstPageKey, 20).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        callback.onResult(pageItems(data), previousPageKey(data), nextPageKey(data))
                        _networkState.postValue(Resource.Success(Any()))
                        _initialLoad.postValue(Resource.Success(Any()))
                    }

                    is Resource.Loading, is Resource.Initial -> {
                        _networkState.postValue(Resource.Loading())
                        _initialLoad.postValue(Resource.Loading())
                    }

                    else -> {
                        // A retry reruns the whole first-page load with the same params and
                        // callback.
                        retryAction = { loadInitial(params, callback) }
                        _networkState.postValue(Resource.Error(Any(), result.message, result.code))
                        _initialLoad.postValue(Resource.Error(Any(), result.message, result.code))
                    }
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ListItem>) {
        load(params, callback, ::nextPageKey)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ListItem>) {
        load(params, callback, ::previousPageKey)
    }

    /**
     * Shared by loadAfter and loadBefore. adjacentKey gives only the key in the direction being
     * loaded.
     */
    private fun load(params: LoadParams<Int>, callback: LoadCallback<Int, ListItem>, adjacentKey: (DomainType) -> Int?) {
        scope.launch {
            fetchPage(params.key, params.requestedLoadSize).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        callback.onResult(pageItems(result.data), adjacentKey(result.data))
                        _networkState.postValue(Resource.Success(Any()))
                    }

                    is Resource.Loading, is Resource.Initial -> _networkState.postValue(Resource.Loading())

                    else -> {
                        retryAction = { load(params, callback, adjacentKey) }
                        _networkState.postValue(Resource.Error(Any(), result.message, result.code))
                    }
                }
            }
        }
    }

    protected abstract val firstPageKey: Int
    protected abstract fun pageItems(data: DomainType): List<ListItem>
    protected abstract fun nextPageKey(data: DomainType): Int?
    protected abstract fun previousPageKey(data: DomainType): Int?

    abstract fun fetchPage(page: Int, pageSize: Int): Flow<Resource<DomainType>>
}

/**
 * Pages numbered from 1. Each response tells which page it holds ([extractOffset]) and how many
 * pages there are ([extractLimit]); the next page is asked for only while one is left.
 */
abstract class BaseListDataSource<DomainType : Any, ListItem : Any> : PagedDataSource<DomainType, ListItem>() {

    /**
     * Page numbers start at 1.
     */
    override val firstPageKey: Int get() = 1

    override fun pageItems(data: DomainType): List<ListItem> = mapToItems(data)

    /**
     * For example, page 3 of 5 gives next key 4, and page 5 of 5 gives null, so no later page is
     * asked for.
     */
    override fun nextPageKey(data: DomainType): Int? {
        val page = extractOffset(data)
        return if (page < extractLimit(data)) page + 1 else null
    }

    /**
     * With a null previous key, the list never loads anything before the first page.
     */
    override fun previousPageKey(data: DomainType): Int? = null

    abstract fun mapToItems(data: DomainType): List<ListItem>
    abstract fun extractLimit(data: DomainType): Int
    abstract fun extractOffset(data: DomainType): Int
}

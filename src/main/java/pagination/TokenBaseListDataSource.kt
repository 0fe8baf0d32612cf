/*
 * Loads a token-paged list for the Android Paging library on background coroutines and reports how
 * each load ends through LiveData. Subclasses supply fetchPage, which emits Resource results, and
 * extractors that turn a successful result into items, the next token and the total count.
 * loadInitial starts with an empty token and loadAfter passes each returned token on. A failed
 * load stores a closure in retryAction that reruns the same request, and invalidate cancels the
 * shared scope to stop loads still running.
 */
package pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import common.Resource

abstract class TokenBaseListDataSource<ListItem : Any, DomainType : Any> :
    PageKeyedDataSource<String, ListItem>() {

    /**
     * SupervisorJob keeps one failed load coroutine from cancelling the others in scope.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    // Repeats the load that last failed; cleared after a successful page load.
    var retryAction: (() -> Any)? = null
    
    /**
     * Both loaders post here with postValue because they run on IO threads, and the payload is
     * only a placeholder, never the items.
     */
    private val _afterResults = MutableLiveData<Resource<Any>>()
    val afterResults: LiveData<Resource<Any>> get() = _afterResults

    private val _initialResults = MutableLiveData<Resource<Any>>()
    val initialResults: LiveData<Resource<Any>> get() = _initialResults

    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, ListItem>
    ) {
        scope.launch(Dispatchers.IO) {
            fetchPage(params.key, params.requestedLoadSize).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        retryAction = null
                        // Items pass through mapToItems and then the suspendable filterItems, so a
                        // page can hold fewer than requestedLoadSize items.
                        val items = filterItems(mapToItems(result.data!!))
                        val nextKey = extractNextKey(result.data!!)
                        // A blank token such as "" becomes null, which tells Paging there is no
                        // next page, so loadAfter is not called again.
                        callback.onResult(items, nextKey.ifBlank { null })
                        _afterResults.postValue(Resource.Success(Any()))
                    }

                    is Resource.Failure -> {
                        // Captures the same params and callback, so invoking retryAction requests
                        // the same key again.
                        retryAction = { loadAfter(params, callback) }
                        _afterResults.postValue(Resource.Failure(Any(), result.exception, result.message))
                    }

                    else -> {
                        _afterResults.postValue(Resource.Error(Any()))
                    }
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, ListItem>
    ) {
        // empty
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ListItem>
    ) {
        scope.launch(Dispatchers.IO) {
            // The first page uses an empty token and a fixed limit of 20, whatever
            // params.requestedInitialLoadSize holds.
            fetchPage("", 20).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val items = filterItems(mapToItems(result.data!!))
                        // If filtering leaves no items, the callback is not called, yet Success is
                        // still posted to both LiveData.
                        if (items.isNotEmpty()) {
                            val totalCount = getTotalCount(result.data!!)
                            val nextKey = extractNextKey(result.data!!)
                            // The page starts at position 0 with a null previous key, since this
                            // source loads only forward.
                            callback.onResult(items, 0, totalCount, null, nextKey.ifBlank { null })
                        }
                        _afterResults.postValue(Resource.Success(Any()))
                        _initialResults.postValue(Resource.Success(Any()))
                    }

                    is Resource.Failure -> {
                        retryAction = { loadInitial(params, callback) }
                        _afterResults.postValue(Resource.Failure(Any(), result.exception, result.message))
                        _initialResults.postValue(Resource.Failure(Any(), result.exception, result.message))
                    }

                    else -> {
                        _afterResults.postValue(Resource.Error(Any()))
                        _initialResults.postValue(Resource.Error(Any()))
                    }
                }
            }
        }
    }

    abstract fun fetchPage(token: String, limit: Int): Flow<Resource<DomainType>>
    abstract fun mapToItems(data: DomainType): List<ListItem>
    abstract fun extractNextKey(data: DomainType): String
    abstract fun getTotalCount(data: DomainType): Int

    /**
     * By default every item is kept; because this is suspend, an override may do async work inside
     * the load coroutine.
     */
    open suspend fun filterItems(items: List<ListItem>): List<ListItem> = items
}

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
 * Pages whose response names the next and the previous page; a key of 0 or less means there is
 * none. The first page is [initialKey], which the factory sets.
 */
abstract class BasePagingSource : PageKeyedDataSource<Int, Any>() {

    var initialKey: Int = 0

    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    // Repeats the load that last failed; cleared when it is taken.
    var retryAction: (() -> Any)? = null

    private val _networkState = MutableLiveData<Resource<Any?>>()
    val networkState: LiveData<Resource<Any?>> get() = _networkState

    private val _initialLoad = MutableLiveData<Resource<Any?>>()
    val initialLoad: LiveData<Resource<Any?>> get() = _initialLoad

    fun retry() {
        val action = retryAction
        retryAction = null
        action?.invoke()
    }

    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {
        scope.launch {
            fetchPage(initialKey, 20).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        callback.onResult(items(data), key(extractPreviousKey(data)), key(extractNextKey(data)))
                        _networkState.postValue(Resource.Success(Any()))
                        _initialLoad.postValue(Resource.Success(Any()))
                    }

                    is Resource.Loading, is Resource.Initial -> {
                        _networkState.postValue(Resource.Loading())
                        _initialLoad.postValue(Resource.Loading())
                    }

                    else -> {
                        retryAction = { loadInitial(params, callback) }
                        _networkState.postValue(Resource.Error(Any(), result.message, result.code))
                        _initialLoad.postValue(Resource.Error(Any(), result.message, result.code))
                    }
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        load(params, callback) { key(extractNextKey(it)) }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        load(params, callback) { key(extractPreviousKey(it)) }
    }

    private fun load(params: LoadParams<Int>, callback: LoadCallback<Int, Any>, adjacentKey: (Any) -> Int?) {
        scope.launch {
            fetchPage(params.key, params.requestedLoadSize).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        callback.onResult(items(result.data), adjacentKey(result.data))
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

    // A paged list holds no nulls.
    private fun items(data: Any): List<Any> = mapToItems(data).filterNotNull()

    private fun key(value: Int): Int? = value.takeIf { it > 0 }

    abstract fun fetchPage(page: Int, pageSize: Int): Flow<Resource<Any>>
    abstract fun mapToItems(data: Any): List<Any?>
    abstract fun extractNextKey(data: Any): Int
    abstract fun extractPreviousKey(data: Any): Int
}

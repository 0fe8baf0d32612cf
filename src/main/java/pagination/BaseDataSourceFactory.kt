package pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Keeps the data source it created last, so its states can be observed and its loads retried,
 * and invalidates it to load the list again from the first page.
 */
abstract class BaseDataSourceFactory<ListItem : Any> : DataSource.Factory<Int, ListItem>() {

    /**
     * Posted because create may be called off the main thread.
     */
    private val _dataSource = MutableLiveData<BaseListDataSource<*, ListItem>>()
    val dataSource: LiveData<BaseListDataSource<*, ListItem>> get() = _dataSource

    // The last source, known at once: the LiveData gets it only when the main thread runs the post, so a
    // refresh before that (during the first load) would find none to invalidate.
    @Volatile private var latest: BaseListDataSource<*, ListItem>? = null

    abstract fun createDataSource(): BaseListDataSource<*, ListItem>

    /**
     * Each call makes a new source; invalidating it makes the builder call create again.
     */
    override fun create(): DataSource<Int, ListItem> =
        createDataSource().also { latest = it; _dataSource.postValue(it) }

    fun refresh() {
        invalidate()
    }

    fun retry() {
        // Retries the source the LiveData holds, which can lag behind latest.
        _dataSource.value?.retry()
    }

    fun invalidate() {
        // Does nothing before the first create.
        latest?.invalidate()
    }
}

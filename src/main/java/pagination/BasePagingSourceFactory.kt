package pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Creates the paging sources of one list, each starting from [initialKey]; keeps the last one
 * so its states can be observed and its loads retried.
 */
abstract class BasePagingSourceFactory(private val initialKey: Int) : DataSource.Factory<Int, Any>() {

    private val _pagingSource = MutableLiveData<BasePagingSource>()
    val pagingSource: LiveData<BasePagingSource> get() = _pagingSource

    // The last source, known at once: the LiveData gets it only when the main thread runs the post, so a
    // refresh before that (during the first load) would find none to invalidate.
    @Volatile private var latest: BasePagingSource? = null

    abstract fun createSource(): BasePagingSource

    /**
     * Each invalidate makes the framework call create again. Every new source gets the same
     * initialKey, so a refresh starts again from that page.
     */
    override fun create(): DataSource<Int, Any> =
        createSource().also {
            it.initialKey = initialKey
            latest = it
            _pagingSource.postValue(it)
        }

    fun refresh() {
        latest?.invalidate()
    }

    /**
     * Repeats the last failed load of the source the LiveData holds, if there is one.
     */
    fun retry() {
        _pagingSource.value?.retry()
    }
}

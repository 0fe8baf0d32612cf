package datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.data.remote.RemoteSource
import feed.LiveFeedItem

/**
 * Keeps the live feed source it created last; refresh loads the feed again from its first page.
 */
class LiveFeedDataSourceFactory(private val source: RemoteSource) : DataSource.Factory<Int, LiveFeedItem>() {

    /** The chosen filter, which the next source asks the server for. */
    var filterId: Long?
        get() = source.filterId
        set(value) { source.filterId = value }

    /**
     * Sources go out through postValue, so create() may run off the main thread.
     */
    private val sources = MutableLiveData<LiveFeedDataSource>()

    fun sourceLiveData(): LiveData<LiveFeedDataSource> = sources

    // The last source, known at once: the LiveData gets it only when the main thread runs the post, so a
    // refresh before that (during the first load) would find none to invalidate.
    @Volatile private var latest: LiveFeedDataSource? = null

    override fun create(): DataSource<Int, LiveFeedItem> = LiveFeedDataSource(source).also { latest = it; sources.postValue(it) }

    fun refresh() {
        // Invalidating makes the paging library call create() again, and the new source starts
        // from the first page.
        latest?.invalidate()
    }

    fun retry() {
        // Goes to the source the LiveData holds, which may lag behind latest until the post runs.
        sources.value?.retry()
    }

    fun clear() {
        // Same effect as refresh: the current source is invalidated.
        latest?.invalidate()
    }
}

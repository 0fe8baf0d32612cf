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

    private val sources = MutableLiveData<LiveFeedDataSource>()

    fun sourceLiveData(): LiveData<LiveFeedDataSource> = sources

    override fun create(): DataSource<Int, LiveFeedItem> = LiveFeedDataSource(source).also { sources.postValue(it) }

    fun refresh() {
        sources.value?.invalidate()
    }

    fun retry() {
        sources.value?.retry()
    }

    fun clear() {
        sources.value?.invalidate()
    }
}

package streams.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.rooms.streams.StreamRepository
import stream.AttachmentListMapper
import stream.PostFilter
import stream.PostUI

/**
 * Creates the stream's data source for the current [filter] (the selected tab) and keeps the last
 * one, so its load states can be observed, its failed load retried and the list loaded again.
 */
class StreamsDataSourceFactory(
    private val repository: StreamRepository,
    private val mapper: AttachmentListMapper
) : DataSource.Factory<String, PostUI>() {

    /**
     * Read only in create(), so a new tab takes effect once the current source is invalidated.
     */
    var filter = PostFilter.ALL_POSTS

    val sourceLiveData = MutableLiveData<StreamsDataSource>()

    // The last source, known at once: sourceLiveData gets it only when the main thread runs the post, so a
    // refresh before that (the classes coming in as the first list loads) would find none to invalidate.
    @Volatile private var source: StreamsDataSource? = null

    /**
     * The new source is stored before it is posted, so invalidate() can reach it even while the
     * post is still queued.
     */
    override fun create(): DataSource<String, PostUI> =
        StreamsDataSource(repository, mapper, filter).also { source = it; sourceLiveData.postValue(it) }

    /**
     * Goes through the posted source, so it does nothing until the main thread has delivered it or
     * when no load has failed.
     */
    fun retry() {
        sourceLiveData.value?.retryAction?.invoke()
    }

    fun invalidate() {
        source?.invalidate()
    }

    /**
     * Both refresh and reload do no more than invalidate.
     */
    fun refresh() = invalidate()

    fun reload() = invalidate()
}

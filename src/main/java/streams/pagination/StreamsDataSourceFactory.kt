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

    var filter = PostFilter.ALL_POSTS

    val sourceLiveData = MutableLiveData<StreamsDataSource>()

    override fun create(): DataSource<String, PostUI> =
        StreamsDataSource(repository, mapper, filter).also { sourceLiveData.postValue(it) }

    fun retry() {
        sourceLiveData.value?.retryAction?.invoke()
    }

    fun invalidate() {
        sourceLiveData.value?.invalidate()
    }

    fun refresh() = invalidate()

    fun reload() = invalidate()
}

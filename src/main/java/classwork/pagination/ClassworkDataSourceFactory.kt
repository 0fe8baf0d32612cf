package classwork.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.classwork.model.ClassworkItem
import app.rooms.streams.StreamMapper
import assignments.AssignmentsAPI
import stream.AttachmentListMapper

/**
 * Creates the classwork data source for the selected tab's [type] and keeps the last one, so its
 * load states can be observed, its failed load retried and the list loaded again.
 */
class ClassworkDataSourceFactory(
    private val api: AssignmentsAPI,
    private val streamMapper: StreamMapper,
    private val mapper: AttachmentListMapper
) : DataSource.Factory<String, ClassworkItem>() {

    /**
     * Read in create(), so a new type takes effect only once refresh invalidates the current
     * source.
     */
    var type = 1

    val sourceLiveData = MutableLiveData<ClassworkDataSource>()

    // The last source, known at once: sourceLiveData gets it only when the main thread runs the post, so a
    // refresh before that (a class chosen as the first list loads) would find none to invalidate.
    @Volatile private var source: ClassworkDataSource? = null

    override fun create(): DataSource<String, ClassworkItem> =
        ClassworkDataSource(api, streamMapper, mapper, type).also { source = it; sourceLiveData.postValue(it) }

    fun retry() {
        // Retry goes through sourceLiveData, which lags the newest source until its post runs.
        sourceLiveData.value?.retryAction?.invoke()
    }

    fun refresh() {
        source?.invalidate()
    }

    /**
     * Reset does the same as refresh.
     */
    fun reset() = refresh()
}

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

    var type = 1

    val sourceLiveData = MutableLiveData<ClassworkDataSource>()

    override fun create(): DataSource<String, ClassworkItem> =
        ClassworkDataSource(api, streamMapper, mapper, type).also { sourceLiveData.postValue(it) }

    fun retry() {
        sourceLiveData.value?.retryAction?.invoke()
    }

    fun refresh() {
        sourceLiveData.value?.invalidate()
    }

    fun reset() = refresh()
}

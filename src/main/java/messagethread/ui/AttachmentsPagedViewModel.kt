/*
 * Builds a LiveData paged list of attachment items from the data source factory. It loads 20 items
 * per page, 60 on the first load, and uses no placeholders. Setting a new thread id on the factory
 * and invalidating the current source makes the paging library build a fresh source.
 */
package messagethread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.ui.BaseViewModel
import attachments.AttachmentsDataSourceFactory
import attachments.AttachmentItem

class AttachmentsPagedViewModel(
    val datasourceFactory: AttachmentsDataSourceFactory
) : BaseViewModel() {

    val pagedList: LiveData<PagedList<AttachmentItem>>

    init {
        // With a prefetch distance equal to the page size, the next page starts loading when 20
        // unseen items remain.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
        pagedList = LivePagedListBuilder(datasourceFactory, config)
            .build()
        datasourceFactory.sourceLiveData.map(ExtractPagedItemsMapper()::apply)
        datasourceFactory.sourceLiveData.map(ExtractNetworkStateMapper()::apply)
    }

    /** The thread whose attachments are listed; a change reloads the list. */
    fun setDataSourceThreadId(threadId: String) {
        datasourceFactory.threadId = threadId
        // The safe call skips invalidation when the factory has not yet published a source.
        datasourceFactory.sourceLiveData.value?.invalidate()
    }
}

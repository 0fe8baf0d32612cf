/*
 * Builds a room's paged message list: stored rows are mapped to UI models and paged by
 * LivePagedListBuilder, while a boundary callback fetches from the server at the list's edges. The
 * returned listing pairs that list with the callback's load state.
 */
package app.messagethread.paging

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.messagethread.MessagesThreadRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import messagethread.ui.MessageThreadMapper

class MessageThreadDependencies(
    val mapper: MessageThreadMapper,
    val repository: MessagesThreadRepository
) {
    /** A thread's stored messages paged 20 at a time (60 first), fetching pages from the server at the ends. */
    fun getMessages(chatThreadId: String, scope: CoroutineScope, flaggedOnly: Boolean = false): MessagesListing {
        // A new callback per call, so each listing has its own page token and load state.
        val callback = MessageThreadBoundaryCallback(scope, repository, chatThreadId)
        val config = PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(60).build()
        // flaggedOnly filters only the stored query; the callback is not given it, so server loads
        // still cover the whole thread.
        val pagedList = LivePagedListBuilder(repository.messages(chatThreadId, flaggedOnly).map(mapper::toMessageUi), config)
            .setBoundaryCallback(callback)
            .build()
        return MessagesListing(pagedList, callback._loadStateFlow)
    }
}

class MessagesListing(
    val pagedList: LiveData<PagedList<MessageUI>>,
    val loadState: StateFlow<Resource<Any>>
)

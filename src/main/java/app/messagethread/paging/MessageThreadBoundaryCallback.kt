/*
 * Boundary callback that starts server loads for one room when the paged list reaches an edge or
 * is empty, launching each in the given scope. Its loadState flow and nextPageToken are shared
 * with InitialLoadCoroutine, which updates both.
 */
package app.messagethread.paging

import androidx.paging.PagedList
import app.chat.messagethread.MessagesThreadRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MessageThreadBoundaryCallback(
    val scope: CoroutineScope,
    val repository: MessagesThreadRepository,
    val roomId: String,
) : PagedList.BoundaryCallback<MessageUI>() {

    val loadState = MutableStateFlow<Resource<Any>>(Resource.Loading(Any()))
    /**
     * Read-only view of loadState that callers observe.
     */
    val _loadStateFlow: StateFlow<Resource<Any>> = loadState

    /**
     * Null until a first-page load succeeds; after that it holds the server's next token, or empty
     * when none was given.
     */
    var nextPageToken: String? = null

    override fun onItemAtEndLoaded(itemAtEnd: MessageUI) {
        scope.launch {
            // Launched on every end-of-list signal.
            loadNextPage(this@MessageThreadBoundaryCallback)
        }
    }

    override fun onItemAtFrontLoaded(itemAtFront: MessageUI) {
        // Status 3 items do not trigger a reload
        if (itemAtFront.status != 3 && nextPageToken == null) {
            scope.launch {
                InitialLoadCoroutine(this@MessageThreadBoundaryCallback).execute()
            }
        }
    }

    /**
     * No stored messages at all: fetch the first page from the server.
     */
    override fun onZeroItemsLoaded() {
        scope.launch {
            InitialLoadCoroutine(this@MessageThreadBoundaryCallback).execute()
        }
    }
}

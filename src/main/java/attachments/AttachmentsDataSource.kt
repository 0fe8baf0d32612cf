/*
 * Pages are loaded synchronously on the paging thread by blocking on the repository's flow. Each
 * call to load posts Loading, then Success or Error, and appends the page's attachments to
 * pagedItems; the next token it returns ends paging when null.
 */
package attachments

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.chat.messagethread.MessagesThreadRepository
import common.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import messagethread.ui.MessageThreadMapper

/**
 * The files sent in one thread, newest message first: each page of the thread's messages gives the
 * attachments of its messages. Paged by the messages' page token.
 */
class AttachmentsDataSource(
    private val repository: MessagesThreadRepository,
    private val threadId: String,
    private val mapper: MessageThreadMapper = MessageThreadMapper()
) : PageKeyedDataSource<String, AttachmentItem>() {

    /** The last load's state: Loading, Success or Error. */
    val networkState = MutableLiveData<Resource<Unit>>()

    /** Every attachment loaded so far. */
    val pagedItems = MutableLiveData<List<AttachmentItem>>(emptyList())

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AttachmentItem>) {
        val (items, next) = load(null)
        // No previous key: the list starts at the newest page.
        callback.onResult(items, null, next)
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AttachmentItem>) {
        val (items, next) = load(params.key)
        callback.onResult(items, next)
    }

    /**
     * Left empty, since paging only moves forward from the newest messages.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AttachmentItem>) {}

    private fun load(token: String?): Pair<List<AttachmentItem>, String?> {
        // An unset thread gives an empty last page without posting any state.
        if (threadId.isEmpty()) return emptyList<AttachmentItem>() to null
        networkState.postValue(Resource.Loading())
        // Waits for the first non-Loading value, so the result is always Success or Error.
        val result = runBlocking { repository.getChatThreadMessages(threadId, token).first { it !is Resource.Loading } }
        val page = result.data
        // A failed or empty answer ends paging with an empty page.
        if (result !is Resource.Success || page == null) {
            networkState.postValue(Resource.Error(Unit, result.message, result.code))
            return emptyList<AttachmentItem>() to null
        }
        val items = page.messages.orEmpty().flatMap { message ->
            message.messageAttachments.map { mapper.fromMessageAttachment(it, message.createdAt) }
        }
        pagedItems.postValue(pagedItems.value.orEmpty() + items)
        networkState.postValue(Resource.Success(Unit))
        // An empty token is turned into null, so "" also marks the last page.
        return items to page.nextPageToken?.ifEmpty { null }
    }
}

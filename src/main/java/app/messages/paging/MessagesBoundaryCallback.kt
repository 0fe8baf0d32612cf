/*
 * The paged list calls onZeroItemsLoaded or onItemAtEndLoaded, and both go through load. load
 * shares one job and one page token between the two calls, and posts every resource of the fetch
 * to refreshState or resourceState.
 */
package app.messages.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.chat.messages.MessagesListRepository
import app.messages.models.MessageItem
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fetches the class's threads into the database when the stored list is empty (first page) or its
 * end is reached (the page of the last next-page token); one load at a time.
 */
class MessagesBoundaryCallback(
    private val repository: MessagesListRepository,
    private val scope: CoroutineScope
) : PagedList.BoundaryCallback<MessageItem>() {

    private val refreshStateMutable = MutableLiveData<Resource<Any>>()
    val refreshState: LiveData<Resource<Any>> = refreshStateMutable
    private val resourceStateMutable = MutableLiveData<Resource<Any>>()
    val resourceState: LiveData<Resource<Any>> = resourceStateMutable

    private var nextPageToken: String? = null
    private var job: Job? = null

    override fun onZeroItemsLoaded() = load(true, refreshStateMutable)

    override fun onItemAtEndLoaded(itemAtEnd: MessageItem) = load(false, resourceStateMutable)

    private fun load(first: Boolean, state: MutableLiveData<Resource<Any>>) {
        // While a load of either kind is still running, later calls return at once, so a boundary
        // call made during it fetches nothing.
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.IO) {
            // The first page always asks with no token; later pages send the token of the last
            // successful fetch, 20 threads per page.
            repository.fetchMessages(first, if (first) null else nextPageToken, 20).collect { resource ->
                if (resource is Resource.Success) {
                    // Kept before the insert, so the next end-of-list load asks for the following
                    // page.
                    nextPageToken = resource.data.nextPageToken
                    repository.insertOnDb(resource.data.chatThreads)
                }
                // Loading and Error values are posted too, so observers see each stage of every
                // fetch.
                state.postValue(resource)
            }
        }
    }
}

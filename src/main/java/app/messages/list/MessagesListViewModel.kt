/*
 * Backs the messages list screen by building a paged list of MessageItem rows from the
 * repository's database paging source. Loading and refresh state come from a boundary callback
 * attached to that list. Construction starts message listening on the IO dispatcher, and starts a
 * database load only when the network monitor reports online. openThread marks a thread as read
 * and navigates to it, and onCleared releases the repository socket.
 */
package app.messages.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.chat.messages.MessagesListRepository
import common.Event
import common.Resource
import common.SettingsStore
import app.messages.models.MessageItem
import app.messages.models.MessageMapper
import app.messages.paging.MessagesBoundaryCallback
import app.ui.BaseViewModel
import app.ui.NavEvent
import classes.ClassesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import wards.WardStore

class MessagesListViewModel(
    roomsInfoRepository: WardStore,
    private val repository: MessagesListRepository,
    val mapper: MessageMapper,
    classesRepository: ClassesRepository,
    private val sharedPreferences: SettingsStore
) : BaseViewModel() {

    /**
     * Drops selections whose event is null or whose class name is empty.
     */
    val messagesState = classesRepository.selectedClass.filter {
        it?.peekContent()?.className.orEmpty().isNotEmpty()
    }.asLiveData()

    val resourceState: LiveData<Resource<Any>>
    val refreshState: LiveData<Resource<Any>>

    val pagedMessages: LiveData<PagedList<MessageItem>>
    val selectedChatThreadMutable = MutableLiveData<MessageItem>()

    init {
        val roomsInfo = roomsInfoRepository.details.value
        repository.apply {

            val messageBoundaryCallback = MessagesBoundaryCallback(
                this,
                viewModelScope
            )

            viewModelScope.launch(Dispatchers.IO) { listenForMessages() }
            if (repository.networkMonitor.isOnline().value) {
                viewModelScope.launch(Dispatchers.IO) { loadFromDatabase() }
            }

            // Each page goes through two mappings in order: first the repository's mapToMessages,
            // then the mapper to MessageItem rows.
            val dataSourceFactory = database.pagingSource(currentUserId)
                .mapByPage { mapToMessages(it) }
                .mapByPage { this@MessagesListViewModel.mapper.mapToMessageItems(it) }

            // Pages hold 20 items and the first load asks for 60, which is three pages.
            // Placeholders leave unloaded positions null, and the adapter handles those nulls. A
            // max size of Int.MAX_VALUE means loaded pages are never dropped.
            val config: PagedList.Config = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(60)
                .setEnablePlaceholders(true)
                .setPrefetchDistance(20)
                .setMaxSize(Int.MAX_VALUE).build()

            pagedMessages = LivePagedListBuilder(dataSourceFactory, config)
                .setBoundaryCallback(messageBoundaryCallback)
                .build()

            // Both state streams come from the same boundary callback that is set on
            // pagedMessages.
            refreshState = messageBoundaryCallback.refreshState
            resourceState = messageBoundaryCallback.resourceState
        }
    }

    override fun onCleared() {
        repository.apply {
            socket?.release()
        }
    }

    fun openThread(item: MessageItem) {
        // The read update is launched on IO and not awaited, so navigation goes ahead before it
        // finishes.
        setChatThreadAsRead(item.chatThreadId)
        val thread = mapper.run { item.toThreadUI() }
        navigate(ActionMessagesFragmentToMessagesThreadFragment(thread))
    }

    fun setChatThreadAsRead(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setChatThreadAsRead(id)
        }
    }
}

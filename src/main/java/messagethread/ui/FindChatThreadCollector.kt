/*
 * Handles each chat-thread lookup result by updating the view model. A found thread is mapped to
 * its UI model and selected. A missing thread, or any error other than code 5, emits the error
 * banner event on unreadCountFlow. Other resource states change nothing.
 */
package messagethread.ui

import common.Event
import common.Resource
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import chat.model.ChatThread

class FindChatThreadCollector(val scope: CoroutineScope, val viewModel: MessagesThreadViewModel) :
    FlowCollector<Resource<ChatThread>> {
    override suspend fun emit(value: Resource<ChatThread>) {
        when (value) {
            is Resource.Success -> {
                value.data?.let {
                    val mapped = viewModel.mapper.map(it)
                    viewModel.selectThread(mapped)
                } ?: run {
                    viewModel.unreadCountFlow.emit(Event(R.string.error_create_thread_banner_content))
                }
            }
            is Resource.Error -> {
                when (value.code) {
                    // For code 5, loading is set to true first, then a ThreadUI built from an
                    // empty string and an empty list is selected.
                    5 -> {
                        viewModel.isLoading.emit(true)
                        viewModel.selectThread(
                            ThreadUI("", emptyList())
                        )
                    }
                    else -> viewModel.unreadCountFlow.emit(Event(R.string.error_create_thread_banner_content))
                }
            }
            else -> {}
        }
    }
}

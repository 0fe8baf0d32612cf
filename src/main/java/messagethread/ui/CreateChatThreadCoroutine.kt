/*
 * Creates a chat thread for the selected class and recipients, then selects it and sends the first
 * message. invoke builds the request from view model state and collects its flow with
 * ThreadCreateCollector, whose handleResult reacts to each emitted Resource.
 */
package messagethread.ui

import androidx.lifecycle.viewModelScope
import common.Event
import common.Resource
import classes.ClassItem
import chat.model.ChatThread
import app.repository.CreateThreadFlow
import com.branelor.cleelumwa.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

 class CreateChatThreadCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val threadSubject: String
) {
    inner class ThreadCreateCollector(
        private val viewModel: MessagesThreadViewModel,
        private val threadSubject: String
        ): FlowCollector<Resource<ChatThread>> {

            override suspend fun emit(value: Resource<ChatThread>) {
                handleResult(value)
            }

            suspend fun handleResult(result: Resource<ChatThread>) {
                if (result is Resource.Success) {
                    val thread = result.data
                    viewModel.isLoading.emit(false)
                    viewModel.selectThread(viewModel.mapper.map(value = thread))
                    // After a 500 ms pause the send is launched in viewModelScope, so handleResult
                    // returns without waiting for the message to go out.
                    delay(500)
                    viewModel.viewModelScope.launch {
                        SendSocketMessageCoroutine(viewModel, threadSubject).invoke()
                    }
                }
                // On Error only a banner event is emitted and isLoading is left unchanged; any
                // other result type is ignored.
                if (result is Resource.Error) {
                    viewModel.unreadCountFlow.emit(Event(R.string.error_create_thread_banner_content))
                }
            }
        }


    suspend operator fun invoke() {
        val recipients = viewModel.selectedRecipientsFlow.value.map { it.userId }
        // A selected class is required: null content fails the cast and throws before any request
        // is made.
        val classId = (viewModel.classRepository.selectedClass.value?.peekContent() as ClassItem).sisId
        val createThreadFlow =
            CreateThreadFlow(viewModel.messagesRepository, classId, recipients).flow
        createThreadFlow.collect(ThreadCreateCollector(viewModel, threadSubject))
    }

}

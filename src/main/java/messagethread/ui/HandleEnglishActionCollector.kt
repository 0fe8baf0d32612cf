/*
 * Turns each translation result into a ReactToMessage event that carries the action's thread id
 * and the translated message. The event is emitted on the main dispatcher. A missing result or
 * message becomes an empty string, so a failed translation still emits an event.
 */
package messagethread.ui

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import messagethread.ui.MessagesThreadViewModel.MessageEvent
import messagethread.ui.MessagesThreadViewModel.ThreadAction
import chatmodel.TranslationResponse as Item

class HandleEnglishActionCollector(
    private val viewModel: MessagesThreadViewModel,
    private val action: ThreadAction.SelectRecipientAction
) : FlowCollector<Resource<Item>> {
    override suspend fun emit(value: Resource<Item>) {
        withContext(viewModel.dispatchersProvider.main) {
            viewModel.messageEvents.emit(
                MessageEvent.ReactToMessage(
                    action.threadId,
                    value.data?.message ?: ""
                )
            )
        }
    }
}

/*
 * Re-emits the resend action's message as a ReplyToMessage event on the view model's messageEvents
 * flow, without calling the repository.
 */
package messagethread.ui

import kotlinx.coroutines.CoroutineScope
import messagethread.ui.MessagesThreadViewModel.MessageEvent
import messagethread.ui.MessagesThreadViewModel.ThreadAction

suspend fun handleRefreshAction(
    scope: CoroutineScope,
    viewModel: MessagesThreadViewModel,
    action: ThreadAction.ResendAction
) {
    viewModel.messageEvents.emit(MessageEvent.ReplyToMessage(action.message))
}

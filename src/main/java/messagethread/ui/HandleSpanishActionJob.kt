/*
 * Requests a Spanish translation for the action's thread id and hands each result to
 * HandleSpanishActionCollector. Because collectLatest is used, a newer result cancels an emit
 * still in progress.
 */
package messagethread.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import messagethread.ui.MessagesThreadViewModel.ThreadAction

suspend fun handleSpanishAction(
    scope: CoroutineScope,
    viewModel: MessagesThreadViewModel,
    action: ThreadAction.OpenThreadAction
) {
    viewModel.messagesRepository.translateMessage(
        action.threadId,
        "es"
    ).collectLatest { HandleSpanishActionCollector(viewModel, action).emit(it) }
}

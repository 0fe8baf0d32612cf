/*
 * Requests an English translation for the action's thread id and hands each result to
 * HandleEnglishActionCollector. Because collectLatest is used, a newer result cancels an emit
 * still in progress.
 */
package messagethread.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import messagethread.ui.MessagesThreadViewModel.ThreadAction

suspend fun handleEnglishAction(
    scope: CoroutineScope,
    viewModel: MessagesThreadViewModel,
    action: ThreadAction.SelectRecipientAction
) {
    viewModel.messagesRepository.translateMessage(
        action.threadId,
        "en"
    ).collectLatest { HandleEnglishActionCollector(viewModel, action).emit(it) }
}

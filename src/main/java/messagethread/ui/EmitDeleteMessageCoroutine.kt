/*
 * Sends a DeleteMessageById event on the view model's event channel, suspending while emit does;
 * the copy action's message must not be null, or the !! throws.
 */
package messagethread.ui

/**
 * Emits a delete event with the id of the message carried by a copy action.
 */
class EmitDeleteMessageCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.ThreadAction
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException unless the action is a CopyAction; only the message
        // id is sent.
        viewModel.eventChannel.emit(MessagesThreadViewModel.MessageEvent.DeleteMessageById(
            (action as MessagesThreadViewModel.ThreadAction.CopyAction).message!!.id))
    }
}

/*
 * Wraps the action's message in a ShareMessage event and sends it on the view model's event
 * channel; invoking suspends until emit returns.
 */
package messagethread.ui

/**
 * Emits a share event for the message carried by a delete action.
 */
class EmitShareMessageCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.ThreadAction
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException unless the action is a DeleteAction; the emitted
        // event is a share.
        viewModel.eventChannel.emit(MessagesThreadViewModel.MessageEvent.ShareMessage((action as MessagesThreadViewModel.ThreadAction.DeleteAction).message))
    }
}

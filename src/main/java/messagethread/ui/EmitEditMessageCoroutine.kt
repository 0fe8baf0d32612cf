/*
 * Wraps the message carried by the action in an EditMessage event and sends it on the view model's
 * event channel, suspending while emit does.
 */
package messagethread.ui

/**
 * Emits an edit event for the message carried by a flag action.
 */
class EmitEditMessageCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val action: MessagesThreadViewModel.ThreadAction
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException unless the action is a FlagAction; the emitted event
        // is an edit.
        viewModel.eventChannel.emit(MessagesThreadViewModel.MessageEvent.EditMessage((action as MessagesThreadViewModel.ThreadAction.FlagAction).message))
    }
}

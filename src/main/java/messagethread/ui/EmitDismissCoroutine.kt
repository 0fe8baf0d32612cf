/*
 * Sends DismissEvent on the view model's event channel, suspending while emit does; it takes no
 * input.
 */
package messagethread.ui

/**
 * Emits the dismiss event.
 */
class EmitDismissCoroutine(
    private val viewModel: MessagesThreadViewModel
) {
    suspend operator fun invoke() {
        // DismissEvent carries no payload, so repeated emits are identical.
        viewModel.eventChannel.emit(MessagesThreadViewModel.MessageEvent.DismissEvent)
    }
}

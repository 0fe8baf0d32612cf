package app.submit_assignment.support

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched in the view model's scope when the question's delivery work succeeded: the screen says
 * the message was sent and closes.
 */
class MessageSentSuccessfullyJob(
    private val viewModel: SubmitAssignmentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Finishes without suspending, so the continuation goes unused. Unit is the result of the
     * launched job.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.messageSentSuccessfully()
        return Unit
    }
}

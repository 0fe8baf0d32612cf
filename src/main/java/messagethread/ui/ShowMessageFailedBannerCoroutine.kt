package messagethread.ui

import com.branelor.cleelumwa.R
import common.Event
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the error banner text shown when a message fails to send.
 */
class ShowMessageFailedBannerCoroutine(
    private val viewModel: MessagesThreadViewModel, completion: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The banner text id is emitted inside an Event on unreadCountFlow.
        viewModel.unreadCountFlow.emit(Event(R.string.error_banner_content))
    }
}

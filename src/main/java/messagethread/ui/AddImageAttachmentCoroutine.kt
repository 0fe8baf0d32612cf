/*
 * Emits the chat_max_images string resource id, wrapped in an Event, on the view model's
 * unreadCountFlow.
 */
package messagethread.ui

import common.Event
import com.branelor.cleelumwa.R

class AddImageAttachmentCoroutine(private val viewModel: MessagesThreadViewModel) {

    suspend operator fun invoke() {
        viewModel.unreadCountFlow.emit(Event(R.string.chat_max_images))
    }
}

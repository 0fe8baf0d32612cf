/*
 * Passes sent text to the box's listener, and does nothing while that listener is null.
 */
package messaging

import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox

class SenderMessageHandler(val box: SenderCenterBox) : (String) -> Unit {
    override fun invoke(text: String) {
        box.listener?.onSend(text)
    }
}

/*
 * Navigation from the messages list, whose one action opens the new-chat screen with no arguments.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

class MessagesListFragmentDirections private constructor() {
    private object ActionMessagesFragmentToNewChatFragment : NavDirections {
        override val actionId: Int = R.id.action_messagesFragment_to_newChatFragment
        override val arguments: Bundle = Bundle()
    }

    companion object {
        /**
         * Returns the same object on every call, with one shared empty arguments bundle.
         */
        fun actionMessagesFragmentToNewChatFragment(): NavDirections = ActionMessagesFragmentToNewChatFragment
    }
}

/*
 * Builds the navigation action from the messages list to a message thread. The chosen ThreadUI is
 * put into the argument Bundle under the key "thread" each time arguments is read.
 */
package app.messages.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import java.io.Serializable

data class ActionMessagesFragmentToMessagesThreadFragment(
    val thread: ThreadUI
) : NavDirections {
    override val actionId: Int = R.id.action_messagesFragment_to_messagesThreadFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()

            when {
                // Parcelable is checked first, so a type that implements both is stored with
                // putParcelable. If ThreadUI implements neither, reading arguments throws
                // UnsupportedOperationException.
                Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) -> {
                    result.putParcelable("thread", thread as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(ThreadUI::class.java) -> {
                    result.putSerializable("thread", thread as Serializable)
                }
                else -> throw UnsupportedOperationException(
                    "${ThreadUI::class.java.name}" +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                )
            }

            return result
        }
}

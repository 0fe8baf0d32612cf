/*
 * Holds the arguments of the report-message screen, a required message and an optional thread, and
 * rebuilds them from a navigation Bundle.
 */
package messagethread.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI

data class ReportMessageFragmentArgs(
    val item: MessageUI,
    val thread: ThreadUI? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportMessageFragmentArgs {
            bundle.classLoader = ReportMessageFragmentArgs::class.java.classLoader
            // The message must be present and non-null; a missing key and a null value fail with
            // different IllegalArgumentException messages.
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            // Checks at runtime that MessageUI can be stored in a Bundle at all before reading it
            // with a cast; if not, it throws UnsupportedOperationException.
            if (!Parcelable::class.java.isAssignableFrom(MessageUI::class.java) &&
                !Serializable::class.java.isAssignableFrom(MessageUI::class.java)
            ) {
                throw UnsupportedOperationException(
                    MessageUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val item = bundle.get("item") as MessageUI?
                ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")

            // The thread is optional: a missing key gives null, while a present key is checked the
            // same way as the message and may still hold null.
            val thread = if (bundle.containsKey("thread")) {
                if (!Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ThreadUI::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.get("thread") as ThreadUI?
            } else
                null

            return ReportMessageFragmentArgs(
                item = item,
                thread = thread
            )
        }
    }
}

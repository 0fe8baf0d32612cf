/*
 * Holds the navigation argument for the attachments screen and rebuilds it from a Bundle,
 * rejecting a bundle that lacks the value.
 */
package messagethread.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadAttachmentsArgs(
    val threadId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsArgs {
            // Points the bundle at this class's loader before any values are read from it.
            bundle.classLoader = MessagesThreadAttachmentsArgs::class.java.classLoader
            // threadId has no default, so a missing key throws here, and a key present with a null
            // value throws below with its own message.
            if (!bundle.containsKey("threadId")) {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            return MessagesThreadAttachmentsArgs(
                bundle.getString("threadId")
                    ?: throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
            )
        }
    }

    /**
     * The printed label is MessagesThreadAttachmentsFragmentArgs, so logs show that name.
     */
    override fun toString(): String = "MessagesThreadAttachmentsFragmentArgs(threadId=$threadId)"
}

/*
 * Reads the optional chatThreadId navigation argument from a Bundle. A missing key gives null.
 */
package app.messages.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesListFragmentArgs(
    val chatThreadId: String? = null
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesListFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MessagesListFragmentArgs::class.java.classLoader
            return MessagesListFragmentArgs(
                chatThreadId = if (bundle.containsKey("chatThreadId")) {
                    bundle.getString("chatThreadId")
                } else {
                    null
                }
            )
        }
    }
}

/*
 * Holds the thread id passed to the members screen and rebuilds it from a navigation Bundle.
 */
package messagethread.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MembersFragmentArgs(val threadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MembersFragmentArgs {
            bundle.classLoader = MembersFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null fail with different IllegalArgumentException
            // messages, so no default thread id is ever produced.
            if (!bundle.containsKey("threadId")) {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            val threadId = bundle.getString("threadId")
                ?: throw java.lang.IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")

            return MembersFragmentArgs(threadId = threadId)
        }
    }

    override fun toString(): String =
        "MessagesThreadMembersFragmentArgs${
            "(" +
                    "threadId=$threadId" + ")"
        }"
}

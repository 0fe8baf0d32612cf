/*
 * Converts the assignment view's one argument to and from a Bundle under the key "assignmentId".
 * toBundle and fromBundle must keep using the same key. fromBundle throws IllegalArgumentException
 * when the key is missing or its value is null.
 */
package com.branelor.app.submit_assignment.support

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the assignment view: the assignment's id, required. */
data class ViewAssignmentArgs(val assignmentId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("assignmentId", assignmentId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAssignmentArgs {
            bundle.classLoader = ViewAssignmentArgs::class.java.classLoader
            if (!bundle.containsKey("assignmentId")) {
                throw IllegalArgumentException("Required argument \"assignmentId\" is missing and does not have an android:defaultValue")
            }
            // This catches a key that exists but holds null; an absent key was already rejected
            // above.
            val assignmentId = bundle.getString("assignmentId")
                ?: throw IllegalArgumentException("Argument \"assignmentId\" is marked as non-null but was passed a null value.")
            return ViewAssignmentArgs(assignmentId)
        }
    }
}

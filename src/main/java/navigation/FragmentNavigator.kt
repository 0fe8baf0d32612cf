/*
 * Declares how a fragment is placed into a container under a tag, and a check taking a context and
 * tag.
 */
package navigation

import android.content.Context

import androidx.fragment.app.Fragment

interface FragmentNavigator {
    fun openFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String
    )

    fun canOpen(
        context: Context,
        tag: String
    ): Boolean
}

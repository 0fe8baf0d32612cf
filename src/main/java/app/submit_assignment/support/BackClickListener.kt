package app.submit_assignment.support

import android.view.View
import androidx.navigation.fragment.findNavController
import com.branelor.materials.documents.ui.DocumentsFragment

/**
 * One click listener serving several screens; kind picks the branch and the target's type.
 * Kinds: 4 the documents list's up arrow (one folder level back; at the root, leaves the screen).
 */
class BackClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 4 needs a DocumentsFragment target; any other type throws ClassCastException.
            // Other kinds are ignored.
            4 -> with(target as DocumentsFragment) {
                // While isActive() is false, the click does nothing.
                if (isActive()) findNavController().navigateUp()
            }
        }
    }
}

package app.school.forms

import android.view.View
import androidx.navigation.fragment.findNavController
import com.branelor.materials.documents.ui.DocumentsDetailFragment

/**
 * One click listener serving several screens; kind picks the branch and the target's type.
 * Kinds: 4 the document viewer's up arrow (back to the folder).
 */
class FragmentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Other kinds do nothing. For kind 4, a target that is not a DocumentsDetailFragment
            // throws ClassCastException.
            4 -> (target as DocumentsDetailFragment).findNavController().navigateUp()
        }
    }
}

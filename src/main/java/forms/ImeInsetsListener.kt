/*
 * Pushes the fragment's root view in by the on-screen keyboard's insets, applied as margins, and
 * hands on insets that hold only the keyboard part.
 */
package forms

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.updateLayoutParams
import com.branelor.media.forms_v2.details.FormV2DetailsFragment

class ImeInsetsListener(private val fragment: FormV2DetailsFragment) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        // Insets are read from the root's current window insets, not from the ones passed in.
        val fragmentInsets = fragment.binding.root.rootWindowInsets.getInsets(WindowInsets.Type.ime())
        fragment.binding.root.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    fragmentInsets.left, fragmentInsets.top,
                    fragmentInsets.right, fragmentInsets.bottom
                )
            }
        }

        return WindowInsets.Builder().setInsets(
            WindowInsets.Type.ime(),
            fragmentInsets
        ).build()
    }
}

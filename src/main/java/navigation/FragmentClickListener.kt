package navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A toolbar's navigation (back) click of the rooms screens: every kind leaves the screen for the
 * one before it.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every kind pops the back stack. With nothing left to pop, nothing happens.
        fragment.findNavController().popBackStack()
    }
}

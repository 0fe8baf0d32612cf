package app.menu.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The overlay MainActivity shows over its content when its view model posts a message event
 * (ScreenObserver kind 1): an empty layer in the overlay container that takes the touches until
 * MainActivity removes it (back, or the next section).
 */
class OrganizationInfoFragmentPlaceholder : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { isClickable = true }
}

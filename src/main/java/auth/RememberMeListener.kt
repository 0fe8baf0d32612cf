package auth

import android.widget.CompoundButton
import app.databinding2.LoginBinding
import app.ui.BaseBindingFragment

/**
 * The remember-me box: whether the e-mail of the next successful sign-in is kept for the next
 * visit.
 */
class RememberMeListener(private val fragment: BaseBindingFragment<LoginBinding>) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Does nothing while the binding has no view model or remember-me value.
        fragment.binding.viewModel?.rememberMe?.value = isChecked
    }
}

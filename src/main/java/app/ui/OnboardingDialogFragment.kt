/*
 * Shows a frameless onboarding dialog that the back key and outside taps cannot dismiss; only its
 * button closes it. The companion show sets the style, listener, arguments and cancelability
 * before showing it. onCreateView reads the title and message resources back from the arguments.
 * Pressing the button runs the listener first, then dismisses the dialog, allowing state loss.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branelor.cleelumwa.R
import databinding.OnboardingDialogBinding

/**
 * DialogFragment to inflate the onboarding dialog
 */
class OnboardingDialogFragment : DialogFragment() {

    lateinit var binding: OnboardingDialogBinding

    /**
     * Held only in memory, unlike the texts in the arguments; the ?. call skips it when null.
     */
    var onGotItListener: (() -> Unit)? = null

    /** Read from the arguments, so a fragment the system recreates shows the same texts. */
    private val titleRes get() = requireArguments().getInt("titleRes")

    private val messageRes get() = requireArguments().getInt("messageRes")

    private val schoolTitle get() = requireArguments().getString("schoolTitle").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OnboardingDialogBinding.inflate(inflater, container, false)
        binding.title.setText(titleRes)
        val message = resources.getString(messageRes)
        // Only a message containing "%s" is formatted, e.g. "Welcome to %s" with school title
        // "Oak" becomes "Welcome to Oak"; other messages are set straight from the resource.
        if (!message.contains("%s"))
            binding.message.setText(messageRes)
        else {
            val updatedMessage = message.format(schoolTitle)
            binding.message.setText(updatedMessage)
        }
        binding.gotIt.setOnClickListener { _ ->
            onGotItListener?.invoke()
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    companion object {

        fun show(fragmentManager: FragmentManager, @StringRes titleRes: Int,
                 @StringRes messageRes: Int, schoolTittle: String, onGotItPressed: () -> Unit) {
            val dialogFragment = OnboardingDialogFragment()
            dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
            dialogFragment.onGotItListener = onGotItPressed
            dialogFragment.arguments = bundleOf("titleRes" to titleRes, "messageRes" to messageRes, "schoolTitle" to schoolTittle)
            // With this false, the back key and outside taps leave the dialog open.
            dialogFragment.isCancelable = false
            dialogFragment.show(fragmentManager, "")
        }
    }
}

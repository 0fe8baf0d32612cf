package snackbar

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import com.branelor.cleelumwa.R
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's status snackbars (AppUtilsKt's showStatusSnackbar): the message with the status
 * icon before it, on the given background and in the given text colour, and a close action when an
 * action is given. The caller shows what it returns.
 */
class SnackbarHelper {

    fun show(
        view: View,
        message: String,
        action: (() -> Unit)?,
        @DrawableRes icon: Int,
        backgroundColor: Int,
        textColor: Int
    ): Snackbar? {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(backgroundColor)
        snackbar.setTextColor(textColor)
        // Throws if the snackbar's view has no snackbar_text.
        val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        // Uses the relative start position, so the icon sits before the text in right-to-left
        // layouts too.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        textView.compoundDrawablePadding = view.resources.getDimensionPixelSize(R.dimen.snackbar_icon_padding)
        // Tinted with the text colour, so the icon matches the message on any background.
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(textColor))
        if (action != null) {
            snackbar.setActionTextColor(textColor)
            // When tapped, the snackbar runs the given action and dismisses itself.
            snackbar.setAction(R.string.snackbar_close) { action() }
        }
        // Never null here; the caller still has to call show().
        return snackbar
    }

    companion object {
        val builder = SnackbarHelper()
    }
}

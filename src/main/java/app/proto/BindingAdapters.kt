package app.proto

import android.view.View

/**
 * The app's binding adapters the layouts' expressions call.
 */
object BindingAdapters {

    /** Shows the view for true, hides it (gone) for false or no value. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** Sets the text when it differs from the shown one (data binding's android:text). */
    @JvmStatic
    fun setText(view: android.widget.TextView, text: CharSequence?) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text)
    }
}

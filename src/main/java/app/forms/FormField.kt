/*
 * Wraps a form view under a field name and reads its current value as a string, comparing a
 * TextView against the text captured at construction.
 */
package app.forms

import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText

class FormField(val fieldName: String, val view: Any?) {
    private var initialText: String? = null

    /**
     * Snapshots the text at construction, so create the field after the view's starting text is
     * set.
     */
    init {
        if (view is TextView) {
            initialText = view.text.toString()
        }
    }

    /**
     * A TextView yields its text only if it has changed, a RadioGroup yields the checked button's
     * text, and anything else yields "".
     */
    fun getValue(): String {
        when (view) {
            is TextView -> return if (view.text.toString() != initialText) view.text.toString() else ""
            is TextInputEditText -> return view.text.toString()
            is RadioGroup -> {
                val radioButton =
                    view.findViewById<MaterialRadioButton>(view.checkedRadioButtonId)
                // With nothing checked, the id is View.NO_ID, findViewById returns null, and the
                // method returns "".
                radioButton?.let {
                    return radioButton.text.toString()
                }
            }
        }
        return ""
    }
}

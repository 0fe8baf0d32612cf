package messaging

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Follows the composer's edit text: once it is attached to the layout, every change of its text
 * shows or hides the send icon.
 */
class MessageTextWatcher(private val controller: MessageInputController) :
    TextInputLayout.OnEditTextAttachedListener, TextWatcher {

    override fun onEditTextAttached(textInputLayout: TextInputLayout) {
        // The watcher registers itself only once an edit text is attached, since the layout may
        // not have one before.
        textInputLayout.editText?.addTextChangedListener(this)
        // Updates right away so the icon matches text already in the field.
        controller.updateEndIconVisibility()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = controller.updateEndIconVisibility()
}

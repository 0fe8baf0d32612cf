/*
 * Sets up the end icon of a text input as a send button that passes the current text to
 * onTextChanged. It shows that icon only while the preview or panel is visible or the input holds
 * text. A MessageTextWatcher is attached with this controller.
 */
package messaging

import android.view.View
import com.branelor.cleelumwa.R
import com.google.android.material.textfield.TextInputLayout

class MessageInputController(
    @JvmField val inputLayout: TextInputLayout,
    @JvmField val panelView: View,
    @JvmField val previewView: View,
    @JvmField val onTextChanged: (String) -> Unit,
) {

    init {
        inputLayout.endIconContentDescription = inputLayout.context.getString(R.string.send)
        val textWatcher = MessageTextWatcher(this)
        inputLayout.addOnEditTextAttachedListener(textWatcher)
        inputLayout.setEndIconOnClickListener {
            onTextChanged(inputLayout.editText?.text.toString())
        }
    }

    // The end icon shows while either view is visible or the input holds text
    fun updateEndIconVisibility() {
        // If editText is null, the text counts as empty.
        inputLayout.isEndIconVisible = previewView.visibility == View.VISIBLE
                || panelView.visibility == View.VISIBLE
                || !inputLayout.editText?.text.isNullOrEmpty()
    }
}

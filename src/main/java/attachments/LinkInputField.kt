package attachments

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.branelor.cleelumwa.R

/** The text field of the link dialogs; [isError] shows link_error under a link that is not a web link. */
class LinkInputField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    var isError: Boolean = false
        /**
         * The JVM name avoids a clash with setError(Boolean) below, which has the same signature
         * as the property setter.
         */
        @JvmName("setErrorShown")
        set(value) {
            field = value
            // Uses EditText's own error popup; null clears it.
            error = if (value) context.getString(R.string.link_error) else null
        }

    /** Shows (true) or clears the link error. */
    fun setError(isError: Boolean) {
        this.isError = isError
    }
}

package com.branelor.app.submit_assignment.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The "attach" button: disabled while files are being picked or uploaded, [reset] makes it ready again. */
class AttachButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    /**
     * Only flips isEnabled. Calls don't nest, so one reset undoes any number of setBusy calls.
     */
    fun setBusy() {
        isEnabled = false
    }

    fun reset() {
        isEnabled = true
    }
}

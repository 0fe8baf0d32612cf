package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner shown while the screen waits for the server.
 */
class WaitProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {
    init {
        // Indeterminate, since the wait gives no amount of progress.
        isIndeterminate = true
    }
}

package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner a list shows while its first page loads. */
class WaitListProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {
    init {
        // Indeterminate, since the load gives no amount of progress.
        isIndeterminate = true
    }
}

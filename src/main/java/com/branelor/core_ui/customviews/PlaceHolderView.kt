package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A grey block standing for a row while a list's first page loads. */
class PlaceHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    init {
        // Black at alpha 0x1F, about 12% opacity, so the background shows through.
        setBackgroundColor(0x1F000000)
    }
}

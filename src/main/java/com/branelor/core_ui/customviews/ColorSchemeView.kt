/*
 * Lays out one equal band per colour across the strip, and rebuilds the strip from scratch on
 * every call.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A strip of the school's colours, one equal band each.
 */
class ColorSchemeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * With width 0 and weight 1, the width is split evenly, so four colours get a quarter each. A
     * null or empty list leaves the strip blank.
     */
    fun setupColorSchemes(colors: List<Int>?) {
        removeAllViews()
        colors?.forEach { color ->
            addView(View(context).apply { setBackgroundColor(color) }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}

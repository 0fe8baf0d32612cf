package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A text that shows its first [COLLAPSED_LINES] lines until tapped; a tap while expanded goes to the
 * click listener (the rows collapse it there).
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

    var isExpanded = false
        private set

    /** More lines than the collapsed view shows (known once laid out). */
    val isExpandable: Boolean get() = layout != null && lineCount > COLLAPSED_LINES

    init {
        maxLines = COLLAPSED_LINES
    }

    fun expand() {
        isExpanded = true
        // Int.MAX_VALUE removes the line limit.
        maxLines = Int.MAX_VALUE
    }

    fun collapse() {
        isExpanded = false
        maxLines = COLLAPSED_LINES
    }

    override fun performClick(): Boolean {
        // A collapsed text of three lines or fewer has nothing to reveal, so the tap goes to the
        // listener.
        if (!isExpanded && isExpandable) {
            expand()
            return true
        }
        return super.performClick()
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}

/*
 * Builds a vertical column of plain TextViews from a list of AttachmentItems, showing each one's
 * file name or else its url. setAttachments replaces all rows. toggle switches the view between
 * VISIBLE and GONE.
 */
package com.branelor.app.submit_assignment.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import attachments.AttachmentItem

/** A history entry's files, one name a line, hidden until [toggle]d open. */
class HistoryAttachmentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun setAttachments(attachments: List<AttachmentItem>) {
        // Clearing first keeps repeated calls from adding rows; an empty list leaves no children.
        removeAllViews()
        attachments.forEach { attachment ->
            addView(TextView(context).apply { text = attachment.fileName.ifEmpty { attachment.url } })
        }
    }

    fun toggle() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}

package com.branelor.app.submit_assignment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import attachments.AttachmentItem

/** The names of the files and links picked for a submission, one a line; [clear] empties it. */
class PickedAttachmentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setAttachments(attachments: List<AttachmentItem>) {
        // Old lines are dropped first, so setting the same list twice doesn't duplicate names. A
        // missing name falls back to the url.
        removeAllViews()
        attachments.forEach { attachment ->
            addView(TextView(context).apply { text = attachment.fileName.ifEmpty { attachment.url } })
        }
    }

    fun clear() {
        removeAllViews()
    }
}

package com.branelor.rooms.message_thread.ui.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/** The thread screen's header: the thread's name, or its participants' names when it has none. */
class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var thread: ThreadUI? = null
        set(value) {
            // Setting the thread updates the text at once; null leaves the header empty.
            field = value
            text = value?.threadName()
        }
}

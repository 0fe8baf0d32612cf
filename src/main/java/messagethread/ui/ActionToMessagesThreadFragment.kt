/*
 * Describes the navigation from the report-message screen back to the messages thread. It carries
 * an optional thread and a report-success flag as Bundle arguments for the navigation component.
 */
package messagethread.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import java.io.Serializable

data class ActionToMessagesThreadFragment(
    val thread: ThreadUI? = null,
    val reportSuccess: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_report_message_fragment_to_messagesThreadFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Chooses how to store the thread by checking at runtime whether ThreadUI is
            // Parcelable or Serializable. A null thread is still written under the key, and if
            // neither type applies, no thread key is written at all.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                result.putParcelable("thread", this.thread as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                result.putSerializable("thread", this.thread as Serializable?)
            }
            result.putBoolean("report_success", this.reportSuccess)
            return result
        }

    override fun toString(): String =
        "ActionReportMessageFragmentToMessagesThreadFragment(thread=$thread, reportSuccess=$reportSuccess)"
}

package buttons

import android.view.View
import com.branelor.rooms.message_thread.ui.ReportMessageFragment

/**
 * Submit clicks of the rooms forms; kind 7 is the report form, which sends its report.
 */
class SubmitClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 7 needs owner to be a ReportMessageFragment, or the cast throws; any other kind
        // does nothing on click.
        when (kind) {
            7 -> (owner as ReportMessageFragment).submitReport()
        }
    }
}

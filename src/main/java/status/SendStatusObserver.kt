package status

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ui.showStatusSnackbarText
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.ReportMessageFragment
import messagethread.ui.ActionToMessagesThreadFragment
import messagethread.ui.MessagesThreadViewModel.SendStatus

/**
 * The outcome of a send; kind 12 is the report form: a report sent goes back to the thread
 * (report_success), a failed one says so and stays.
 */
class SendStatusObserver(private val owner: Any, private val kind: Int) : Observer<SendStatus?> {
    override fun onChanged(value: SendStatus?) {
        // Only valid for kind 12. owner must be a ReportMessageFragment, or this cast throws.
        val fragment = owner as ReportMessageFragment
        when (value) {
            // Leaves the report form for the reported thread.
            SendStatus.Success -> fragment.findNavController().navigate(ActionToMessagesThreadFragment(fragment.reportedThread(), true))
            // The form stays open, so the report can be sent again.
            SendStatus.Error -> fragment.binding.root.showStatusSnackbarText(fragment.getString(R.string.flag_message_error), true)
            else -> {}
        }
    }
}

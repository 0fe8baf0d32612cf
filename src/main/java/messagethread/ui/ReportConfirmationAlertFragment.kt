/*
 * Picks one of four messages from the two boolean arguments and shows it in an alert whose single
 * OK button only closes it.
 */
package messagethread.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branelor.cleelumwa.R

/**
 * Tells how a flag change went: a flag removed (isUnflag) or a report sent, succeeded or failed.
 */
class ReportConfirmationAlertFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getBoolean gives false for a missing key, so an alert opened without arguments shows the
        // flag_message_error text.
        val isUnflag = requireArguments().getBoolean("isUnflag")
        val isSuccess = requireArguments().getBoolean("isSuccess")
        // Order matters: isUnflag is tested first. For example, isUnflag true with isSuccess false
        // gives flag_fail_removed, while both false fall to the else branch.
        val message = when {
            isUnflag && isSuccess -> R.string.flag_successfully_removed
            isUnflag -> R.string.flag_fail_removed
            isSuccess -> R.string.report_success
            else -> R.string.flag_message_error
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}

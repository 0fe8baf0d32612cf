/*
 * Builds the navigation action from the flag sheet to the confirmation alert. The companion's
 * factory wraps both flags in a private NavDirections whose argument bundle holds them under the
 * keys the alert reads back.
 */
package messagethread.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

class RemoveMessageFlagDialogFragmentDirections private constructor() {
  private data class ActionMessageFlagSheetToReportConfirmationAlertFragment(
    val isUnflag: Boolean,
    val isSuccess: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_messageFlagSheet_to_reportConfirmationAlertFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a new bundle from the two stored flags.
        val result = Bundle()
        result.putBoolean("isUnflag", this.isUnflag)
        result.putBoolean("isSuccess", this.isSuccess)
        return result
      }
  }

  companion object {
    fun actionMessageFlagSheetToReportConfirmationAlertFragment(isUnflag: Boolean, isSuccess: Boolean): NavDirections =
        ActionMessageFlagSheetToReportConfirmationAlertFragment(isUnflag, isSuccess)
  }
}

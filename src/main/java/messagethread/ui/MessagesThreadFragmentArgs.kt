/*
 * Holds the arguments for the message thread screen: an optional thread and a flag for a finished
 * report. fromBundle rebuilds them from a navigation Bundle, falling back to the defaults when a
 * key is missing.
 */
package messagethread.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.submit_assignment.support.ArgsHelper
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import java.io.Serializable

data class MessagesThreadFragmentArgs(
  val thread: ThreadUI? = null,
  val reportSuccess: Boolean = false
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessagesThreadFragmentArgs) return false
    if (this.thread != other.thread) return false
    if (this.reportSuccess != other.reportSuccess) return false
    return true
  }

  override fun hashCode(): Int {
    var result = thread?.hashCode() ?: 0
    // Example: a null thread with reportSuccess true hashes to 31 * 0 + 1 = 1.
    result = 31 * result + (if (reportSuccess) 1 else 0)
    return result 
  }

  override fun toString(): String {
    return "MessagesThreadFragmentArgs(thread=$thread, reportSuccess=$reportSuccess)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessagesThreadFragmentArgs {
      var _thread: ThreadUI? = null
      // The thread is read only when the helper accepts the bundle; otherwise it stays null.
      if (ArgsHelper.hasRequiredArg(bundle, "bundle", MessagesThreadFragmentArgs::class.java, "thread")) {
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) ||
            Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
          // The untyped get is cast, so a value of another type under this key throws
          // ClassCastException.
          _thread = bundle.get("thread") as ThreadUI?
        } else {
          throw UnsupportedOperationException("${ThreadUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
      }

      // The bundle key is report_success, not the property name; an absent key yields false.
      val reportSuccess: Boolean = if (bundle.containsKey("report_success")) {
        bundle.getBoolean("report_success")
      } else {
        false
      }

      return MessagesThreadFragmentArgs(_thread, reportSuccess)
    }
  }
}

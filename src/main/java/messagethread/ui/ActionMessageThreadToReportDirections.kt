/*
 * Describes a navigation action to the report-message screen that carries the message being
 * reported and, optionally, its thread. Each value is put into the Bundle by whichever of
 * Parcelable or Serializable its class implements, and two instances are equal when both values
 * are equal.
 */
package messagethread.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import java.io.Serializable

class ActionMessageThreadToReportDirections(
  val item: MessageUI,
  val thread: ThreadUI?
) : NavDirections {
  override val actionId: Int = R.id.action_messages_thread_fragment_to_reportMessageFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The class check runs at each access, and Parcelable is tried before Serializable.
      if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putParcelable("item", this.item as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
        result.putSerializable("item", this.item as Serializable)
      } else {
        // The item is required, so a class with neither interface fails here; the thread branch
        // has no such else and would leave the key absent.
        throw UnsupportedOperationException(MessageUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        // The nullable cast lets a null thread be stored as a null value under the key.
        result.putParcelable("thread", this.thread as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
        result.putSerializable("thread", this.thread as Serializable?)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionMessageThreadToReportDirections) return false
    if (this.item != other.item) return false
    if (this.thread != other.thread) return false
    return true
  }

  override fun hashCode(): Int {
    var result = item.hashCode()
    // A null thread adds 0, so item hash h and no thread give 31 * h.
    result = 31 * result + (thread?.hashCode() ?: 0)
    return result 
  }

  override fun toString(): String {
    return "ActionMessagesThreadFragmentToReportMessageFragment(item=$item, thread=$thread)"
  }
}

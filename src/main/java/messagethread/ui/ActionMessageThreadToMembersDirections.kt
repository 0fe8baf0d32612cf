/*
 * Describes a navigation action that carries one thread id string to the members screen. The
 * navigation library reads actionId and arguments when this object is passed to navigate, and
 * equality and hashing depend only on the thread id.
 */
package messagethread.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R

class ActionMessageThreadToMembersDirections(
  val threadId: String
) : NavDirections {
  override val actionId: Int = R.id.action_messages_thread_fragment_to_messages_thread_members_fragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A new Bundle is built on every access, under the key the destination must read.
      result.putString("threadId", this.threadId)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionMessageThreadToMembersDirections) return false
    if (this.threadId != other.threadId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = threadId.hashCode()
    return result 
  }

  override fun toString(): String {
    return "ActionMessagesThreadFragmentToMessagesThreadMembersFragment(threadId=$threadId)"
  }
}

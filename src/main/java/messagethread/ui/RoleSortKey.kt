/*
 * Orders recipients by role: staff first (-1), then students (0), then all other roles (1).
 */
package messagethread.ui

import com.branelor.cleelumwa.R
import com.branelor.rooms.message_thread.ui.models.RecipientUI

object RoleSortKey : (RecipientUI) -> Int {
    override fun invoke(recipient: RecipientUI): Int = when (recipient.role) {
        R.string.staff_type -> -1
        R.string.student_type -> 0
        else -> 1
    }
}

/*
 * A function object that returns a recipient's full name, used as a sort key.
 */
package messagethread.ui

import com.branelor.rooms.message_thread.ui.models.RecipientUI

object FullNameSelector : (RecipientUI) -> String {
    override fun invoke(it: RecipientUI): String =
        it.fullName
}

package com.branelor.rooms.message_thread.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import model.ui.ParticipantUI

/**
 * A chat thread as the thread screen shows it; an empty id is a thread not created yet.
 */
@Keep
@Parcelize
data class ThreadUI(
    val id: String = "",
    val participants: List<ParticipantUI> = emptyList(),
    val name: String = "",
    val description: String = "",
    val possibleRecipients: List<RecipientUI> = emptyList()
) : Parcelable {
    /** More than one other person takes part. */
    fun isGroupChat() = participants.size > 1

    /** The thread's name, or its participants' full names when it has none. */
    fun threadName() = name.ifEmpty { participants.joinToString(", ") { it.fullName() } }

    /** The role label of the one other participant of a one-to-one thread. */
    fun participantRole(): Int? = participants.singleOrNull()?.role
}

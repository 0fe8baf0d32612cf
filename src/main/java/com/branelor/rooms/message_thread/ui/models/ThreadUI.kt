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
) : Parcelable

/*
 * Parcelable records of a flag on a message and of the person who reported it; every field
 * defaults to empty, so a missing value reads as an empty string.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FlagDetailsUI(
    val reportedBy: ReporterUI = ReporterUI(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: String = ""
) : Parcelable

@Keep
@Parcelize
data class ReporterUI(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = ""
) : Parcelable

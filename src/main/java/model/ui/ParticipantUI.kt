/*
 * Parcelable participant data for the UI; fullName joins the first and last name with one space.
 */
package model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParticipantUI(
    val id: String,
    val firstName: String,
    val lastName: String,
    val avatar: String,
    val role: Int
) : Parcelable {
    fun fullName() = "$firstName $lastName"
}

/*
 * Holds one recipient's display data for a selectable list, parcelable through its constructor
 * fields, with placeholder colors for a missing avatar.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean

import com.branelor.cleelumwa.R

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecipientUI(
    val id: String = "",
    val userId : String = "",
    val firstName : String = "",
    val lastName : String = "",
    val avatarUrl : String = "",
    val email: String = "",
    val role : Int = R.string.student_type
) : Parcelable {
    /**
     * A space is always inserted, so firstName "Ana" with an empty lastName gives "Ana ".
     */
    val fullName : String = listOf(firstName, lastName).joinToString(" ")
    /**
     * Being outside the constructor, this is not parceled or compared by equals, so a restored
     * copy starts unselected.
     */
    val isSelected = ObservableBoolean(false)

    fun getPlaceHolderBackgroundColor() : Int {
        return R.color.tan10
    }
    fun getPlaceHolderFontColor() : Int {
        return R.color.purpleEggplant
    }
}

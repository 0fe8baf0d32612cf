/*
 * Holds one staff member's display fields as a serializable value. Equality and hashing use only
 * id, fullName, title, email, phoneNumber, avatar and link.
 */
package com.branelor.media.staff.ui.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Objects

@Keep
class StaffMemberUI(
    val id: Long = 0,
    val avatar: String = "",
    var first: String = "",
    var last: String = "",
    val fullName: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val link: String = "",
    val title: String = "",
    val department: String = "",
    val filterColor: String = ""
) : Serializable {
    /**
     * first, last, department and filterColor are ignored, so members that differ only in those
     * compare equal. The javaClass check means an instance of a subclass never equals a
     * StaffMemberUI.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StaffMemberUI

        if (id != other.id) return false
        if (fullName != other.fullName) return false
        if (title != other.title) return false
        if (email != other.email) return false
        if (phoneNumber != other.phoneNumber) return false
        if (avatar != other.avatar) return false
        if (link != other.link) return false

        return true
    }

    /**
     * Hashes the same seven fields that equals compares, so equal members always hash alike.
     * Changing the mutable first or last leaves the hash unchanged.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            fullName,
            title,
            email,
            phoneNumber,
            avatar,
            link,
        )
    }
}

package model

import java.io.Serializable

/**
 * An id with its label, as the filter dialogs list and return them; Serializable to travel in
 * their arguments.
 */
data class IdName(
    @JvmField val id: Long = 0L,
    @JvmField val name: String = ""
) : Serializable

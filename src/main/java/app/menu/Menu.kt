/*
 * Holds one menu day: id, name, breakfast, lunch and dinner text, and date parts, all mutable and
 * Serializable.
 */
package app.menu

import java.io.Serializable

data class Menu(
    var id: Long = 0,
    var name: String? = null,
    var breakfast: String? = null,
    var lunch: String? = null,
    var dinner: String? = null,
    var date: String? = null,
    var month: String? = null,
    var dayOfWeek: String? = null,
    var dayOfMonth: String? = null
) : Serializable

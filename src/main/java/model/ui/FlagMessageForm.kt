/*
 * Mutable holder for a flagged message's id and reason type, both starting empty.
 */
package model.ui

data class FlagMessageForm(
    var id: String = "",
    var reasonType: String =""
)

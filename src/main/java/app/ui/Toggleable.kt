/*
 * Contract for objects that report whether they are currently active.
 */
package app.ui

interface Toggleable {
    fun isActive() : Boolean
}

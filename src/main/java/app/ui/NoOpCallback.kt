/*
 * Empty callback used as the default confirm dialog accept action.
 */
package app.ui

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}

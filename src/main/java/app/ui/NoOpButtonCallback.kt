/*
 * Empty callback used as the default snackbar button action.
 */
package app.ui

object NoOpButtonCallback : () -> Unit {
    override fun invoke() {}
}

/*
 * Empty callback used as the default string-snackbar button action.
 */
package app.ui

object NoOpSnackbarCallback : () -> Unit {
    override fun invoke() {}
}

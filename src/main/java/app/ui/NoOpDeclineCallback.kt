/*
 * Empty callback used as the default confirm dialog decline action.
 */
package app.ui

object NoOpDeclineCallback : () -> Unit {
    override fun invoke() {}
}

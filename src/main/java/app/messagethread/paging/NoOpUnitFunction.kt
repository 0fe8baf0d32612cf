/*
 * Singleton () -> Unit whose invoke does nothing and returns Unit.
 */
package app.messagethread.paging

object NoOpUnitFunction : () -> Unit {
    override fun invoke() = Unit
}

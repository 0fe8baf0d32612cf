/*
 * Shared singleton callback that does nothing when invoked, for places needing a () -> Unit.
 */
package app.messagethread.paging

object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Closed set of singleton choices that a bottom sheet reports back to its caller.
 */
package messagethread.ui

sealed class SheetAction {
    object Confirm : SheetAction()
    object Dismiss : SheetAction()
    object Retry : SheetAction()
    object Delete : SheetAction()
    object Cancel : SheetAction()
}

/*
 * Emits the Signal effect on events2, suspending until the emit completes.
 */
package app.listeners

suspend fun MainActivityViewModel.handleHideMenus(): Unit {
    events2.emit(MainActivityViewModel.Effect.Signal)
}

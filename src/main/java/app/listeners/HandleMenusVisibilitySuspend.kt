/*
 * Emits Home first, then Badge when no organization is selected or when rooms are enabled and
 * classes exist, and Search otherwise.
 */
package app.listeners

suspend fun MainActivityViewModel.handleMenusVisibility(): Unit {
    events2.emit(MainActivityViewModel.Effect.Home)
    if (schoolAppRepository.isOrganizationSelected.value) {
        if (areRoomsEnabled.value && allClasses.value.isNullOrEmpty()
                .not()
        ) {
            events2.emit(MainActivityViewModel.Effect.Badge)
            // Returning here keeps Search from being emitted after Badge.
            return
        }
        events2.emit(MainActivityViewModel.Effect.Search)
    } else {
        events2.emit(MainActivityViewModel.Effect.Badge)
    }
}

package app.badges

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the badge subscription (MainActivity, once the user's rooms state is a success; events
 * ViewUpdateObserver kind 1) in the scope this runs in.
 */
class InitSubscriptionCoroutine(
    private val badgesNotifier: BadgesNotifier,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call starts a subscription in the scope it is given; this object keeps no state between
     * calls.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        badgesNotifier.initSubscription(scope)
    }
}

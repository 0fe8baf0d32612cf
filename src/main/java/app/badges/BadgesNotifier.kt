/*
 * Lets callers that hold a coroutine scope use a badge repository: it exposes the repository's
 * flows and launches subscription start and device registration as jobs in that scope.
 * Registration runs on the IO dispatcher, and its failures are logged rather than thrown.
 */
package app.badges

import app.badge.Badge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

class BadgesNotifier(badgeRepository: BadgeRepository) {
    val repository = badgeRepository
    val badges: Flow<List<Badge>> = badgeRepository.getBadges()
    val selectedBadge: Flow<Badge?> = badgeRepository.getSelectedBadge()

    /**
     * The returned job stays active as long as the repository keeps consuming socket events.
     */
    fun initSubscription(scope: CoroutineScope) = scope.launch {
        repository.initSubscription(this)
    }

    fun resetBadge(classId: String, pushToken: String?, scope: CoroutineScope) = scope.launch(
        Dispatchers.IO) {
        try {
            repository.registerDevice(classId, pushToken)
        } catch (e: Exception) {
            Timber.e("Error Occurred", e)
        }
    }

    /**
     * Ends the badge subscription and releases its socket.
     */
    fun close() = repository.disconnect()

}

package authentication

import app.auth.AuthRepository
import app.auth.model.Subscription
import common.Resource
import kotlinx.coroutines.flow.Flow

/**
 * The school's subscriptions ("media", "rooms"), read once for the subscription gate.
 */
class SubscriptionLoader(private val authRepository: AuthRepository) {
    /**
     * One flow per loader, obtained when the loader is constructed.
     */
    val result: Flow<Resource<Subscription>> = authRepository.getSubscription()
}

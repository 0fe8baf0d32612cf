/*
 * Scan step that turns on the subscription to one group for the given organization id and adds one
 * to the running count.
 */
package com.branelor.app.application.auto_subscribe

import kotlinx.coroutines.flow.first
import notificationdata.ParticipantModel

class SubscribeCountFunction(private val worker: AutoSubscribeWorker, private val id: Long) : suspend (Int, ParticipantModel) -> Int {
    /**
     * p1 = 2 returns 3 once updateSubscription yields a non-error value.
     */
    override suspend fun invoke(p1: Int, p2: ParticipantModel): Int {
        val flow = with(worker.notificationsRepository) {
            updateSubscription(p2.name.orEmpty(), p2.id, id, true)
        }
        // The first non-error result counts the group as one more subscription
        return IntegerMapFlow(NotificationMapFlow(flow)).first() + p1
    }
}

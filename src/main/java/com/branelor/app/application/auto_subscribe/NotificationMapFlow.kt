/*
 * Drops Resource.Error values from a participant-resource flow by collecting through
 * NotificationFilterCollector. If only errors arrive before completion, a caller's first() throws.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel

class NotificationMapFlow(private val flow: Flow<Resource<ParticipantModel>>) : Flow<Resource<ParticipantModel>> {
    override suspend fun collect(collector: FlowCollector<Resource<ParticipantModel>>) {
        flow.collect(NotificationFilterCollector(collector))
    }
}

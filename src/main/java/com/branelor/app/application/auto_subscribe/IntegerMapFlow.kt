/*
 * Turns each emitted participant resource into 1 through IntegerMapCollector;
 * SubscribeCountFunction reads first() of it to add one per subscription.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel

class IntegerMapFlow(private val flow: Flow<Resource<ParticipantModel>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntegerMapCollector(collector))
    }
}

/*
 * Wraps the notification source so only Success participant lists pass, letting TypeFilterFlow
 * read data from successful loads only.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel

class SuccessOnlyFlow(private val flow: Flow<Resource<List<ParticipantModel>>>) : Flow<Resource<List<ParticipantModel>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<ParticipantModel>>>) {
        flow.collect(SuccessOnlyCollector(collector))
    }
}

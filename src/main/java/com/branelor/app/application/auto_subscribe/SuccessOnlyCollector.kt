/*
 * Forwards only Success participant-list resources and drops all others. The type argument in the
 * is-check cannot be tested at runtime; it restates the static type.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel

class SuccessOnlyCollector(private val downstream: FlowCollector<Resource<List<ParticipantModel>>>) : FlowCollector<Resource<List<ParticipantModel>>> {
    override suspend fun emit(value: Resource<List<ParticipantModel>>) {
        if (value is Resource.Success<List<ParticipantModel>>) {
            downstream.emit(value)
        }
    }
}

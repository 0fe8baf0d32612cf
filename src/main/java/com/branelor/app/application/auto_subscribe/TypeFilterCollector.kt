/*
 * For each participant-list resource, emits the participants whose organizationId equals the
 * organization's id. When none match, it emits an empty list, and null data throws.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel
import organizationdata.OrganizationInfo

class TypeFilterCollector(private val downstream: FlowCollector<List<ParticipantModel>>, private val organization: OrganizationInfo) : FlowCollector<Resource<List<ParticipantModel>>> {
    override suspend fun emit(value: Resource<List<ParticipantModel>>) {
        downstream.emit(value.data!!
            .filter { participant ->
                participant.organizationId == organization.id
            })
    }
}

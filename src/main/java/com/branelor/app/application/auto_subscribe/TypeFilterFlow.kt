/*
 * Turns a participant-list resource flow into plain lists limited to one organization, via
 * TypeFilterCollector. SchoolOrganizationFlatMapper takes first() of it as the groups to
 * subscribe.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationdata.ParticipantModel
import organizationdata.OrganizationInfo

class TypeFilterFlow(private val flow: Flow<Resource<List<ParticipantModel>>>, private val organization: OrganizationInfo) : Flow<List<ParticipantModel>> {
    override suspend fun collect(collector: FlowCollector<List<ParticipantModel>>) {
        flow.collect(TypeFilterCollector(collector, organization))
    }
}

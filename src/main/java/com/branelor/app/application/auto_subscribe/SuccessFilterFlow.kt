/*
 * Narrows a flow of organization-list resources to its Success values via SuccessFilterCollector,
 * so ListMapFlow only unwraps data from successful fetches.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo

class SuccessFilterFlow(private val flow: Flow<Resource<List<OrganizationInfo>>>) : Flow<Resource<List<OrganizationInfo>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<OrganizationInfo>>>) {
        flow.collect(SuccessFilterCollector(collector))
    }
}

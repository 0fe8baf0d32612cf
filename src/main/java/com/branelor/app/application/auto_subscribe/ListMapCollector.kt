/*
 * Unwraps each organization-list resource into a single OrganizationInfo for ListMapFlow.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo

class ListMapCollector(private val downstream: FlowCollector<OrganizationInfo>) : FlowCollector<Resource<List<OrganizationInfo>>> {
    /**
     * Null data or an empty list throws, which doWork turns into Failure.
     */
    override suspend fun emit(value: Resource<List<OrganizationInfo>>) {
        // Picks the first OrganizationInfo of value.data.
        downstream.emit(value.data!!.first())
    }
}

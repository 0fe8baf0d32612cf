package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo
import pm.p_2

/**
 * Expects only Success values upstream, which SuccessFilterFlow ensures.
 */
class ListMapCollector(private val downstream: FlowCollector<OrganizationInfo>) : FlowCollector<Resource<List<OrganizationInfo>>> {
    override suspend fun emit(value: Resource<List<OrganizationInfo>>) {
        // p_2.K picks one OrganizationInfo from value.data().
        downstream.emit(p_2.K(value.data()))
    }
}

/*
 * Adapts a flow of organization-list resources into a flow of single organizations, one per
 * upstream value, by collecting through ListMapCollector.
 */
package com.branelor.app.application.auto_subscribe

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import organizationdata.OrganizationInfo

class ListMapFlow(private val flow: Flow<Resource<List<OrganizationInfo>>>) : Flow<OrganizationInfo> {
    override suspend fun collect(collector: FlowCollector<OrganizationInfo>) {
        flow.collect(ListMapCollector(collector))
    }
}

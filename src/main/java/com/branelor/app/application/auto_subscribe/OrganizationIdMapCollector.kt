/*
 * Forwards only each SchoolApp's organizationId, so OrganizationIdMapFlow yields one Long per
 * SchoolApp.
 */
package com.branelor.app.application.auto_subscribe

import kotlinx.coroutines.flow.FlowCollector
import schoolappdata.SchoolApp

class OrganizationIdMapCollector(private val downstream: FlowCollector<Long>) : FlowCollector<SchoolApp> {
    override suspend fun emit(value: SchoolApp) {
        downstream.emit(value.organizationId)
    }
}

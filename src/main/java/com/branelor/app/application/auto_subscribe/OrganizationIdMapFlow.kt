/*
 * Maps a SchoolApp flow to their organization ids through OrganizationIdMapCollector;
 * AutoSubscribeWorker uses it as the start of its chain.
 */
package com.branelor.app.application.auto_subscribe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import schoolappdata.SchoolApp

class OrganizationIdMapFlow(private val flow: Flow<SchoolApp>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(OrganizationIdMapCollector(collector))
    }
}

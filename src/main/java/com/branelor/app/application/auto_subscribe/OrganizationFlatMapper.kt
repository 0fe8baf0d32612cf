/*
 * Runs for each organization id from AutoSubscribeWorker. It fetches organizations through
 * SchoolsFetchFlow, keeps Success lists, and takes each list's first organization. It hands that
 * organization, with the id, to SchoolOrganizationFlatMapper, whose output goes to p1.
 * transformLatest restarts this work when a newer organization arrives.
 */
package com.branelor.app.application.auto_subscribe

import androidx.work.ListenableWorker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.organization.SchoolsFetchFlow

class OrganizationFlatMapper(private val worker: AutoSubscribeWorker) : suspend (FlowCollector<ListenableWorker.Result>, Long) -> Unit {
    override suspend fun invoke(p1: FlowCollector<ListenableWorker.Result>, p2: Long) {
        p1.emitAll(
            ListMapFlow(
                SuccessFilterFlow(
                    SchoolsFetchFlow(
                        worker.organizationRepository,
                        false,
                    ).flow
                )
            ).transformLatest(SchoolOrganizationFlatMapper(worker, p2))
        )
    }
}

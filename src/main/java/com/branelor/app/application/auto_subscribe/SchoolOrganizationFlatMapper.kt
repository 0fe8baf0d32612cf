/*
 * Subscribes in order to each notification group of one organization. It waits for the first
 * Success participant list and keeps entries whose organizationId equals p2.id. It then counts the
 * subscriptions.
 */
package com.branelor.app.application.auto_subscribe

import androidx.work.ListenableWorker
import collectors.ForwardingCollector
import collectors.GroupListCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.scan
import notifications.NotificationFlowSource
import organizationdata.OrganizationInfo

class SchoolOrganizationFlatMapper(private val worker: AutoSubscribeWorker, private val organizationId: Long) : suspend (FlowCollector<ListenableWorker.Result>, OrganizationInfo) -> Unit {
    override suspend fun invoke(p1: FlowCollector<ListenableWorker.Result>, p2: OrganizationInfo) {
        val groups = TypeFilterFlow(
            SuccessOnlyFlow(NotificationFlowSource(worker.notificationsRepository).flow),
            p2,
        ).first()
        // scan emits 0, then a running total per group: three groups give 0, 1, 2, 3, and no
        // groups give only 0.
        groups.asFlow()
            .scan(0, SubscribeCountFunction(worker, organizationId))
            .collect(GroupListCollector(FlowCollector { SubscribedPreferenceSaver(worker)(it); ForwardingCollector(p1).emit(it) }, groups))
    }
}

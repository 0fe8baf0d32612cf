/*
 * Converts each upstream value into OrganizationInfo objects with the repository mapper and emits
 * the resulting list downstream.
 */
package app.organization

import organizationdata.OrganizationInfo
import kotlinx.coroutines.flow.FlowCollector

class SchoolsMapCollector<T>(
    private val collector: FlowCollector<List<OrganizationInfo>>,
    private val repo: OrganizationRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked: a non-list value throws here, while wrong element types fail only
        // when the mapper reads them.
        val maps = value as List<Map<String, Any>>
        val schools = repo.mapper.toSchoolInfos(maps)
        collector.emit(schools)
    }
}

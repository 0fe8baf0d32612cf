/*
 * Wraps an untyped flow so that each collection turns every upstream value into a school list
 * through SchoolsMapCollector.
 */
package app.organization

import organizationdata.OrganizationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SchoolsFlow(
    private val flow: Flow<Any>,
    private val repo: OrganizationRepository
) : Flow<List<OrganizationInfo>> {
    override suspend fun collect(collector: FlowCollector<List<OrganizationInfo>>) {
        flow.collect(SchoolsMapCollector(collector, repo))
    }
}

/*
 * Handles each school list result. On success it stores the list and notes whether exactly one
 * school exists. It then selects and saves the school whose id matches the saved default, or the
 * first school otherwise.
 */
package app.organization

import common.Resource
import organizationdata.OrganizationInfo
import kotlinx.coroutines.flow.FlowCollector

class SchoolSelectionCollector(
    private val repo: OrganizationRepository
) : FlowCollector<Resource<List<OrganizationInfo>>> {
    override suspend fun emit(it: Resource<List<OrganizationInfo>>) {
        if (it is Resource.Success) {
            val schools = it.data
            repo.schools.value = schools
            // An empty list is still stored, but the single-school flag and the current selection
            // stay unchanged.
            if (schools.isNotEmpty()) {
                repo.hasSingleSchool.value = schools.size == 1
                val selectedSchool = schools.find {
                    // A missing preference reads as -1, which normally matches nothing and falls
                    // through to the first school.
                    it.id == repo.prefs.preferences.getLong("default_school_id", -1L)
                } ?: schools.first()
                repo.selectSchool(selectedSchool.id)
                repo.saveSchoolId(selectedSchool.id)
            }
        }
    }
}

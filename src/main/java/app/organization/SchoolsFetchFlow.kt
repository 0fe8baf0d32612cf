package app.organization

import app.network.ResponseConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import organizationdata.OrganizationInfo

/**
 * Loads the district's schools. With [shouldCache] they are stored (each school keeping the
 * selection the user made) and read back from the database; without, they come as the server
 * sent them.
 */
class SchoolsFetchFlow(
    private val repo: OrganizationRepository,
    private val shouldCache: Boolean
) : ResponseConverter<List<Map<String, Any>>, List<OrganizationInfo>>() {
    /**
     * Set by fetch and read by persist, so persist stores what the last fetch on this instance
     * returned. Before any fetch it is empty.
     */
    private var fetched: List<Map<String, Any>> = emptyList()

    override suspend fun fetch(): List<Map<String, Any>> =
        repo.api.fetchSchools(repo.organizationId).also { fetched = it }

    /**
     * A null response maps as an empty list.
     */
    override fun mapResponse(response: List<Map<String, Any>>?): List<OrganizationInfo> =
        repo.mapper.toSchoolInfos(response.orEmpty())

    override fun emptyResponse(response: List<Map<String, Any>>?): List<OrganizationInfo> = emptyList()

    override fun shouldCache(): Boolean = shouldCache

    override suspend fun persist(response: List<OrganizationInfo>) {
        // Ids of stored schools the user unchecked. The lambda below is true for every other
        // fetched id, including schools not stored before.
        val unchecked = repo.dao.getAllSchools().mapNotNull { it.school }.filter { !it.isChecked }.map { it.id }
        // Built from the raw maps kept by fetch, not from the mapped response.
        repo.dao.insertSchools(repo.mapper.toFilterInputs(fetched) { it !in unchecked })
    }

    override suspend fun cached(): Flow<List<OrganizationInfo>> =
        repo.dao.observeSchools().map { repo.mapper.fromEntities(it) }
}

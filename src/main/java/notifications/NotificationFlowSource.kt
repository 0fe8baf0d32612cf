package notifications

import app.network.ResponseConverter
import app.notification2.NotificationsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import notificationdata.ParticipantModel

/**
 * The district's push groups: new ones are stored unsubscribed, known ones keep this device's
 * choice, and the stored list is what is emitted.
 */
class NotificationFlowSource(
    private val repository: NotificationsRepository
) : ResponseConverter<NotificationsResponse, List<ParticipantModel>>() {
    /**
     * Fetches the groups of the parent organization the repository holds.
     */
    override suspend fun fetch(): Any = repository.groupsApi.getParentGroups(repository.parentOrganizationId)

    override fun mapResponse(response: NotificationsResponse?): List<ParticipantModel> =
        repository.mapper.toGroups(response?.groups.orEmpty())

    override fun emptyResponse(response: NotificationsResponse?): List<ParticipantModel> = emptyList()

    override suspend fun persist(response: List<ParticipantModel>) {
        // Fetched groups carry isChecked false, so keeping a stored choice is left to insertAll.
        repository.groupDao.insertAll(response.map(repository.mapper::toEntity))
    }

    /**
     * Emits what is stored, so a choice made on the device shows even after a fetch.
     */
    override suspend fun cached(): Flow<List<ParticipantModel>> =
        repository.groupDao.observeAll().map { it.map(repository.mapper::fromEntity) }
}

package notifications

import app.data.dao.AccountDao
import app.data.dao.GroupDao
import app.notification2.EnableNotificationGroupRequestBody
import common.Resource
import groups.GroupsApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notificationdata.ParticipantModel
import notificationsmapping.NotificationsMapper

/**
 * Holds the API and the mapper together so a paging source can reach both through one reference;
 * and the district's push groups this device subscribes to.
 */
class NotificationsRepository(
  val api: NotificationsApi,
  val mapper: NotificationsMapper,
  val groupsApi: GroupsApi,
  val groupDao: GroupDao,
  val accountDao: AccountDao,
  val parentOrganizationId: Long
) {
  /**
   * Subscribes this device to the group (or leaves it) and keeps the choice. Emits only the
   * outcome, Success or Error, with no Loading before it: the auto-subscribe worker counts the
   * first value that is not an Error.
   */
  fun updateSubscription(name: String, groupId: Long, orgId: Long, enabled: Boolean): Flow<Resource<ParticipantModel>> = flow {
    val group = ParticipantModel(groupId, name, orgId, enabled)
    val response = try {
      val deviceId = accountDao.getCurrent()?.deviceId
      if (enabled) groupsApi.enableNotificationGroup(deviceId, EnableNotificationGroupRequestBody(groupId))
      else groupsApi.updateNotificationGroup(groupId, deviceId)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      emit(Resource.Error(group, e.message.orEmpty(), 99999))
      return@flow
    }
    if (!response.isSuccessful) {
      emit(Resource.Error(group, response.message(), response.code()))
      return@flow
    }
    groupDao.insertAll(listOf(mapper.toEntity(group)))
    if (enabled) groupDao.updateById(groupId) else groupDao.deleteById(groupId)
    emit(Resource.Success(group))
  }
}

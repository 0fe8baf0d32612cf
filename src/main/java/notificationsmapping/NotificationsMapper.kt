package notificationsmapping

import app.notification2.NotificationGroupDTO
import entity.NotificationGroup
import notificationdata.ParticipantModel

class NotificationsMapper {
    fun toGroups(groups: List<NotificationGroupDTO>): List<ParticipantModel> =
        groups.map { ParticipantModel(it.id ?: 0L, it.name, it.organizationId ?: 0L) }

    fun toEntity(group: ParticipantModel): NotificationGroup =
        NotificationGroup(group.id, group.name, group.isChecked, group.organizationId)

    fun fromEntity(group: NotificationGroup): ParticipantModel =
        ParticipantModel(group.id, group.name, group.orgId, group.isChecked)
}

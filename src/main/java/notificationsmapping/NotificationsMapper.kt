package notificationsmapping

import app.meta.Meta
import app.notification2.NotificationGroupDTO
import entity.NotificationGroup
import notificationdata.ParticipantModel

class NotificationsMapper {
    /**
     * A missing id or organization id becomes 0; every group starts unchecked.
     */
    fun toGroups(groups: List<NotificationGroupDTO>): List<ParticipantModel> =
        groups.map { ParticipantModel(it.id ?: 0L, it.name, it.organizationId ?: 0L) }

    /**
     * The entity takes isChecked before the organization id.
     */
    fun toEntity(group: ParticipantModel): NotificationGroup =
        NotificationGroup(group.id, group.name, group.isChecked, group.organizationId)

    fun fromEntity(group: NotificationGroup): ParticipantModel =
        ParticipantModel(group.id, group.name, group.orgId, group.isChecked)

    /**
     * Where a loaded page stands: its number and, as [PageInfo.pageSize], the number of the last
     * page. Without meta, a page shorter than [pageSize] is the last one.
     */
    fun Meta?.mapPage(loadedItems: Int, pageSize: Int): PageInfo {
        // Without meta the page counts as page 1.
        val page = this?.currentPage ?: 1
        // Without meta, 20 items at page size 20 give PageInfo(1, 2); 7 items give PageInfo(1, 1).
        return PageInfo(page, this?.totalPages ?: if (loadedItems < pageSize) page else page + 1)
    }

    data class PageInfo(val pageNumber: Int, val pageSize: Int)
}

package calendaritems

import app.calendar.CalendarApiHolder
import app.organization.OrganizationRepository
import datasource.CalendarItemsDataSource
import filter.ItemMapper

/**
 * The calendar items of the selected organization (RetrofitProvider's second binding).
 */
class CalendarItemsRepository(
    val calendarApi: CalendarApiHolder,
    val organizationRepository: OrganizationRepository,
    val dataSource: CalendarItemsDataSource,
    val mapper: ItemMapper
)

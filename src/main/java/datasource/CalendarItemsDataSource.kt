package datasource

/**
 * Where the calendar items of CalendarItemsRepository come from.
 */
interface CalendarItemsDataSource

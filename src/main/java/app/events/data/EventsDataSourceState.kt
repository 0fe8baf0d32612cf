package app.events.data

import common.Resource

/**
 * The states of the latest events data source: its first page and its later pages.
 */
data class EventsDataSourceState(
    val initialLoad: Resource<Any?> = Resource.Initial(),
    val networkState: Resource<Any?> = Resource.Initial()
)

package app.data.remote

import api.UserRepository
import mappers.PageMapper

/**
 * Holds the API used to fetch feeds and the mapper that derives paging metadata.
 */
class RemoteSource(val api: UserRepository, val mapper: PageMapper) {
    /** The live feed's chosen filter; null: all posts. */
    var filterId: Long? = null
}

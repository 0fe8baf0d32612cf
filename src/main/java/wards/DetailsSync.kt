/*
 * Turns the whoami response into WardDetails and publishes it through the store's details flow.
 * fetch only makes the API call; mapResponse casts the response, turns each missing field into an
 * empty string and writes the result before returning it.
 */
package wards

import app.network.ResponseConverter
import models.WardDetails
import responses.WhoAmIResponse

class DetailsSync(private val store: WardStore) : ResponseConverter<Any, Any>() {
    override suspend fun fetch(): Any {
        return store.api.getWhoAmI()
    }

    override fun mapResponse(response: Any?): Any {
        val res = response as WhoAmIResponse?
        store.detailsFlow.value = WardDetails(
            name = res?.name ?: "",
            grade = res?.grade ?: "",
            school = res?.school ?: "",
            teacher = res?.teacher ?: "",
            room = res?.room ?: "",
            phone = res?.phone ?: "",
            email = res?.email ?: "",
            address = res?.address ?: "",
            office = res?.office ?: "",
            website = res?.website ?: "",
            // The same id names the signed-in user among a thread's people (the rooms compare it with their userId).
            id = res?.id ?: "",
            userId = res?.id ?: "",
            firstName = res?.firstName ?: "",
            lastName = res?.lastName ?: "",
            studentId = res?.id ?: ""
        )
        // details is the read-only view of detailsFlow, so this returns the value just written.
        return store.details.value
    }

    /**
     * Builds a default WardDetails without touching detailsFlow.
     */
    override fun emptyResponse(response: Any?): Any = WardDetails()
}

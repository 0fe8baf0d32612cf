/*
 * Loads the available wards, maps them to WardUi and keeps them in the store, whose wards flow
 * also serves as the cached source.
 */
package wards

import app.network.ResponseConverter
import models.WardUi
import responses.AvailableWardsResponse

import kotlinx.coroutines.flow.StateFlow

class WardsSync(private val store: WardStore) : ResponseConverter<Any, Any>() {
    override suspend fun fetch(): Any {
        return store.api.getAvailableWards("urn:examplecorp:global:sso:client:${store.clientId}")
    }

    override fun mapResponse(response: Any?): Any {
        // A null response or ward list yields an empty list; each null field becomes an empty
        // string.
        val res = response as AvailableWardsResponse?
        return res?.wards?.map { ward ->
            WardUi(
                id = ward.id ?: "",
                name = ward.name ?: "",
                subtitle = ward.subtitle ?: ""
            )
        } ?: listOf<WardUi>()
    }

    override fun emptyResponse(response: Any?): Any = response as List<WardUi>? ?: listOf<WardUi>()

    override suspend fun cached(): StateFlow<List<WardUi>> = store.wards

    override suspend fun persist(response: Any) {
        val wards = response as List<WardUi>
        store.wardsFlow.value = wards
        // An empty list keeps the previous selection; otherwise selectWard does nothing when the
        // first ward is already selected.
        if (wards.isNotEmpty())
            store.selectWard(wards.first())
    }
}

package wards

import sq.y

import responses.AvailableWardsResponse
import responses.ClientSettingsResponse
import responses.WhoAmIResponse

import uq.f_2
import uq.s_2
import uq.t_2

interface WardsApi {
    /**
     * The client id passed here is the full urn string built by WardsSync, not the bare number.
     */
    @f_2("v1/users/available_wards")
    suspend fun getAvailableWards(@t_2("client_id") arnClientId: String): y<AvailableWardsResponse>

    @f_2("v1/whoami")
    suspend fun getWhoAmI(): y<WhoAmIResponse>

    /**
     * The same client id goes into the path here rather than the query.
     */
    @f_2("v1/clients/{client_id}/settings")
    suspend fun getClientSettings(@s_2("client_id") clientId: String): y<ClientSettingsResponse>
}

/*
 * Declares the Retrofit suspend calls for the ward list, the whoami record and client settings.
 */
package wards

import retrofit2.Response

import responses.AvailableWardsResponse
import responses.ClientSettingsResponse
import responses.WhoAmIResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WardsApi {
    /**
     * The client_id query takes the full URN string built by WardsSync, while getClientSettings
     * places its id in the URL path.
     */
    @GET("v1/users/available_wards")
    suspend fun getAvailableWards(@Query("client_id") arnClientId: String): Response<AvailableWardsResponse>

    @GET("v1/whoami")
    suspend fun getWhoAmI(): Response<WhoAmIResponse>

    @GET("v1/clients/{client_id}/settings")
    suspend fun getClientSettings(@Path("client_id") clientId: String): Response<ClientSettingsResponse>
}

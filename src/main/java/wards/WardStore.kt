package wards

import interceptor.ClassIdInterceptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mappers.WardMapper
import common.SettingsStore
import models.WardDetails
import models.WardUi

class WardStore(
    val clientId: Int,
    val api: WardsApi,
    val mapper: WardMapper,
    val roomsRequestInterceptor: ClassIdInterceptor,
    val sharedPreferencesManager: SettingsStore
) {

    /**
     * Internal mutable flows are written by the sync classes, while others read only the StateFlow
     * views.
     */
    @JvmField internal val detailsFlow = MutableStateFlow(WardDetails())
    val details: StateFlow<WardDetails> = detailsFlow

    @JvmField internal val wardsFlow = MutableStateFlow<List<WardUi>>(listOf())
    val wards: StateFlow<List<WardUi>> = wardsFlow

    /**
     * Starts from a default ward until one is selected.
     */
    @JvmField internal val selectedWardFlow = MutableStateFlow(WardUi())
    val selectedWard: StateFlow<WardUi> = selectedWardFlow

    /** The guardian's wards; the first one becomes the selected ward (WardsSync). */
    fun fetchWards() = WardsSync(this).flow

    /** The selected ward's details (whoami, asked with the ward header). */
    fun fetchDetails() = DetailsSync(this).flow

    /** The client's settings: the chat, badges and websocket addresses and the flagged-messages flag, kept as preferences. */
    fun fetchClientSettings() = SettingsSync(this, "urn:examplecorp:global:sso:client:$clientId").flow

    fun selectWard(ward: WardUi) {
        // Skipping an equal ward avoids resetting the interceptor needlessly.
        if (ward != selectedWardFlow.value) {
            selectedWardFlow.value = ward
            // Later room requests are made for the newly selected ward
            roomsRequestInterceptor.setCurrentWardId(ward.id)
        }
    }
}

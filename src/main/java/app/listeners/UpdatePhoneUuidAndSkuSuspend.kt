/*
 * Passes the given phoneUuid with the view model's sku to deviceRepository.updateUuidAndSku.
 */
package app.listeners

suspend fun MainActivityViewModel.updatePhoneUuidAndSku(phoneUuid: String): Unit {
    deviceRepository.updateUuidAndSku(phoneUuid, sku)
}

package app.listeners

import kotlinx.coroutines.CoroutineScope

/**
 * Registers this phone's id (android_id) with the SKU on the device row, then checks the row.
 */
class DeviceIdCoroutine(
    private val viewModel: MainActivityViewModel,
    private val phoneUuid: String,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The update runs first, so the check reads the row after it was written.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updatePhoneUuidAndSku(phoneUuid)
        viewModel.checkDeviceUuid(viewModel.deviceRepository.current())
    }
}

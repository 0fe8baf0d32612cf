package schoolapp

import app.data.dao.AccountDao
import entity.Device

/**
 * The one device row of this install (id 1): its phone uuid, SKU and push registration.
 */
class DeviceRepository(private val accountDao: AccountDao) {

    /**
     * The insert only creates the row on first use. The update below then writes uuid and SKU
     * whether the row is new or already existed.
     */
    suspend fun updateUuidAndSku(uuid: String, sku: String) {
        // The row is created on first use; an existing one keeps its other columns.
        accountDao.insert(Device(DEVICE_ID, 0L, true, uuid, sku, "", false))
        accountDao.updateDetails(uuid, sku, DEVICE_ID)
    }

    suspend fun current(): Device? = accountDao.getCurrent()

    companion object {
        // There is only ever one device row, and every call uses this id.
        const val DEVICE_ID = 1L
    }
}

package schoolapp

import app.data.dao.AccountDao
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import schoolappdata.SchoolApp

/**
 * The organization chosen on this install (kept in the preferences) and the push token of its
 * device row.
 */
class SchoolApplicationRepository(
    private val accountDao: AccountDao,
    private val preferences: SettingsStore,
    private val scope: CoroutineScope
) {
    /**
     * -1 means no organization is stored yet, which matches SchoolApp's default.
     */
    private val schoolAppState = MutableStateFlow(
        SchoolApp(organizationId = preferences.preferences.getLong(KEY_ORGANIZATION_ID, -1L))
    )
    val schoolApp: StateFlow<SchoolApp> = schoolAppState

    /**
     * Only an id above 0 counts as selected. This is worked out once from the stored id when the
     * repository is created.
     */
    private val organizationSelectedState = MutableStateFlow(schoolAppState.value.organizationId > 0L)
    val isOrganizationSelected: StateFlow<Boolean> = organizationSelectedState

    /** The preferences this repository keeps the organization in. */
    val settings: SettingsStore
        get() = preferences

    val organizationId: Long
        get() = schoolAppState.value.organizationId

    /**
     * Stores the id, then updates both flows. An id of 0 or less is stored but marks no
     * organization selected.
     */
    fun selectOrganization(id: Long) {
        preferences.preferences.edit().putLong(KEY_ORGANIZATION_ID, id).apply()
        schoolAppState.value = schoolAppState.value.copy(organizationId = id)
        organizationSelectedState.value = id > 0L
    }

    /**
     * Kept in memory only and never written to the preferences, so it is lost on restart.
     */
    fun setNotificationsId(id: Int) {
        schoolAppState.value = schoolAppState.value.copy(notificationsId = id)
    }

    /**
     * Keeps the new push token on the device row and marks the row for the next server sync.
     */
    fun updateFcmToken(token: String) {
        // The DAO is read off the main thread. Without a device row the token is not stored.
        scope.launch(Dispatchers.IO) {
            val device = accountDao.getCurrent() ?: return@launch
            accountDao.setLastSync(token, device.id)
        }
    }

    companion object {
        const val KEY_ORGANIZATION_ID = "organization_id"
    }
}

/**
 * Top-level form for callers that only hold the repository.
 */
fun updateFcmToken(token: String, repository: SchoolApplicationRepository) = repository.updateFcmToken(token)

/*
 * Declares badge operations: device registration, badge and selected-badge state flows, starting a
 * live subscription in a caller's scope, and disconnecting.
 */
package app.badges

import app.badge.Badge
import com.apollographql.apollo.api.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface BadgeRepository {
    suspend fun registerDevice(classId: String, pushToken: String?): Response<RegisterDeviceMutation.Data>
    fun getBadges(): StateFlow<List<Badge>>
    suspend fun initSubscription(scope: CoroutineScope)
    fun getSelectedBadge(): StateFlow<Badge?>
    fun disconnect()
}

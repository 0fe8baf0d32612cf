/*
 * Runs NotificationsRepository.updateSubscription against a SchoolServer and the test database. It
 * first stores a device row, then subscribes to group 301. It expects one emission, a Success, the
 * group stored as checked and one subscription row on the server. A second call for unknown group
 * 999 must emit a 404 Error and store no group.
 */
package notifications

import com.branelor.db.BlackHatDb
import common.Resource
import entity.Device
import groups.GroupsApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import notificationsmapping.NotificationsMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * Subscribing this device to a district push group: the outcome alone is emitted (the
 * auto-subscribe worker counts the first value that is not an Error) and only a subscription the
 * server took is kept.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsRepositoryTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    /**
     * Unlike the other tests, this client has no section interceptor.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = NotificationsRepository(
        retrofit.create(NotificationsApi::class.java), NotificationsMapper(), retrofit.create(GroupsApi::class.java),
        db.groupDao(), db.itemDao(), 1946L
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun subscribingKeepsTheGroupCheckedAndAnUnknownGroupFails() = runBlocking {
        // The device row is in the database before any subscription call runs.
        db.itemDao().insert(Device(1L, 7L, true, "uuid", "1033WA", "", false))

        // toList gathers every emission, and single then proves only the outcome was emitted, with
        // no loading value before it.
        val results = repository.updateSubscription("District announcements", 301L, 101L, true).toList()
        assertTrue(results.single() is Resource.Success)
        assertEquals(true, db.groupDao().getById(301L)!!.isChecked)
        assertEquals(1, server.data.rows("group_subscriptions").size)

        // first is enough here, since only the first emission is checked.
        val failed = repository.updateSubscription("Nothing", 999L, 101L, true).first()
        assertEquals(404, (failed as Resource.Error).code)
        // The refused group leaves no local row.
        assertEquals(null, db.groupDao().getById(999L))
    }
}

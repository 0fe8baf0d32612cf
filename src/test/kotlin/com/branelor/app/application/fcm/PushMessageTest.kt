/*
 * Feeds RemoteMessages built from plain string bundles straight into a Robolectric-created
 * BlackHatFirebaseMessagingService. The test then reads back what the shadow NotificationManager
 * has posted. shown is a getter, so each read sees every notification posted so far.
 */
package com.branelor.app.application.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.branelor.cleelumwa.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages the school's server words in other ways: no title, a section id that is not a number. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
    private val shown get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Each pair becomes a string extra of the bundle that RemoteMessage wraps, so the keys arrive
     * as the message's data fields.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    @Test
    fun aPushWithoutATitleIsTitledWithTheAppsNameAndShowsItsBody() {
        service.onMessageReceived(push("body" to "Early release at 12:30 Friday."))

        // single() also checks that exactly one notification was posted.
        val notification = shadowOf(shown.single())
        assertEquals(app.getString(R.string.app_name), notification.contentTitle)
        assertEquals("Early release at 12:30 Friday.", notification.contentText)
    }

    @Test
    fun eachPushOpensItsOwnContent() {
        service.onMessageReceived(push("message" to "New post", "content" to "first", "content_type" to "rooms_stream"))
        android.os.SystemClock.sleep(5) // a later push
        service.onMessageReceived(push("message" to "New message", "content" to "second", "content_type" to "rooms_chat"))

        // The content extras of the notifications' content intents are compared as a set: posting
        // order doesn't matter, but both values must be present.
        assertEquals(setOf("first", "second"), shown.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("content") }.toSet())
    }

    @Test
    fun aSectionIdThatIsNotANumberDropsThePush() {
        // The exception escapes onMessageReceived, so the service posts nothing for this push.
        assertThrows(NumberFormatException::class.java) {
            service.onMessageReceived(push("message" to "Snow day", "secondary_organization_id" to "north"))
        }
        assertTrue(shown.isEmpty())
    }
}

/*
 * Starts the school server with startForApp and stores a sign-in token in the app's settings.
 * Robolectric then creates the real push service, so it is injected from the BlackHatApplication
 * component. onNewToken sends the token to the server in the background, so the test polls the
 * server's stored user record until the field appears.
 */
package com.branelor.app.application.fcm

import app.auth.AuthRepository
import com.branelor.app.application.BlackHatApplication
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import common.SettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SchoolServer

/**
 * The push service, created by the system, is injected from the application's component; a new
 * push token of a signed-in user reaches the user's profile at the school server.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val server = SchoolServer.startForApp()

    @After
    fun tearDown() = server.shutdown()

    private fun signIn(email: String, password: String) {
        // commit() writes synchronously, so the token is stored before the service is created.
        SettingsStore.preferencesOf(RuntimeEnvironment.getApplication()).edit()
            .putString(AuthRepository.KEY_TOKEN, signInToken(server, email, password)).commit()
    }

    @Test
    fun aNewTokenOfASignedInUserReachesTheirProfile() {
        assertTrue(RuntimeEnvironment.getApplication() is BlackHatApplication)
        signIn("j.okafor@example.org", "Chalkboard-7")

        val service = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
        service.onNewToken("push-token-7")

        // A JSON null counts as not yet saved, so polling continues until a string arrives.
        fun saved() = server.data.find("users", "2")?.get("fcmToken")?.takeUnless { it.isJsonNull }?.asString
        waitFor { saved() != null }
        assertEquals("push-token-7", saved())
    }
}

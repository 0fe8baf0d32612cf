package com.branelor.app.application.fcm

import app.auth.AuthRepository
import com.branelor.app.application.BlackHatApplication
import com.google.gson.JsonParser
import common.SettingsStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
        val body = """{"email":"$email","password":"$password"}""".toRequestBody("application/json".toMediaType())
        val reply = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "v1/auth/sign_in").post(body).build())
            .execute().use { it.body!!.string() }
        val token = JsonParser.parseString(reply).asJsonObject.get("id_token").asString
        SettingsStore.preferencesOf(RuntimeEnvironment.getApplication()).edit()
            .putString(AuthRepository.KEY_TOKEN, token).commit()
    }

    @Test
    fun aNewTokenOfASignedInUserReachesTheirProfile() {
        assertTrue(RuntimeEnvironment.getApplication() is BlackHatApplication)
        signIn("j.okafor@example.org", "Chalkboard-7")

        val service = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
        service.onNewToken("push-token-7")

        val end = System.currentTimeMillis() + 10_000
        fun saved() = server.data.find("users", "2")?.get("fcmToken")?.takeUnless { it.isJsonNull }?.asString
        while (saved() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("push-token-7", saved())
    }
}

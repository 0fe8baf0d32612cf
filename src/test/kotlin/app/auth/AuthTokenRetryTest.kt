/*
 * Checks what happens when a request is refused with 401 and refreshing the token also fails. The
 * OkHttp client, built from AuthTokenInterceptor and AuthTokenAuthenticator, should return that
 * 401 to the caller after only one request to the endpoint. The mock server's dispatcher answers
 * /v1/users/me with an empty JSON object and every other path with 401. The repository starts from
 * a token already stored in SettingsStore.
 */
package app.auth

import app.auth.mapping.AuthTokenMapper
import auth.AuthTokenInterceptor
import com.branelor.auth.provider.repository.AuthApi
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AuthTokenRetryTest {
    private val server = MockWebServer()
    private lateinit var repository: AuthRepository
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        // A dispatcher answers by path, so any number of requests, including ones made during a
        // refresh, get a response without queuing each one.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/v1/users/me" -> MockResponse().setBody("{}")
                else -> MockResponse().setResponseCode(401)
            }
        }
        server.start()
        val settings = SettingsStore(RuntimeEnvironment.getApplication())
        // commit writes synchronously, so the repository built next already finds this token.
        settings.preferences.edit().putString(AuthRepository.KEY_TOKEN, "stale").commit()
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        repository = AuthRepository(api, settings, AuthTokenMapper(), CoroutineScope(Dispatchers.IO))
        client = OkHttpClient.Builder()
            .addInterceptor(AuthTokenInterceptor(repository))
            .authenticator(AuthTokenAuthenticator(repository))
            .build()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Runs the call synchronously on the test thread, passing through both the interceptor and the
     * authenticator.
     */
    private fun callClasses() = client.newCall(Request.Builder().url(server.url("/v1/classes_teachers")).build()).execute()

    /**
     * Takes every recorded request, so takeRequest never blocks on an empty queue, then keeps only
     * the classes calls. Requests made while trying to refresh are ignored.
     */
    private fun classesCalls() = List(server.requestCount) { server.takeRequest() }.filter { it.path == "/v1/classes_teachers" }

    @Test
    fun failedRefreshHandsTheUnauthorizedResponseBack() {
        callClasses().use { assertEquals(401, it.code) }
        // Exactly one classes call reached the server, so the authenticator did not retry after
        // the refresh failed.
        assertEquals(1, classesCalls().size)
    }
}

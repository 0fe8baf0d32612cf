/*
 * Checks AuthRepository's authState against a MockWebServer whose responses each test queues
 * itself. setUp aims a Retrofit AuthApi at that server and gives the repository a SettingsStore on
 * the Robolectric application. It also passes an Unconfined scope, so work the repository launches
 * runs on the calling thread until its first suspension, and results can be read right after a
 * call returns.
 */
package app.auth

import app.auth.mapping.AuthTokenMapper
import com.branelor.auth.provider.repository.AuthApi
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The sign-in state the shell switches on: a rejected kept token ends the session; terms accepted twice sign in once.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val server = MockWebServer()
    private lateinit var repository: AuthRepository

    @Before
    fun setUp() {
        server.start()
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
        repository = AuthRepository(
            api,
            SettingsStore(RuntimeEnvironment.getApplication()),
            AuthTokenMapper(),
            CoroutineScope(Dispatchers.Unconfined)
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun rejectedTokenEndsTheSession() = runBlocking {
        // This single queued 401 answers whatever request saveToken makes. The test does not check
        // which path was called.
        server.enqueue(MockResponse().setResponseCode(401))

        repository.saveToken("expired")
        // After the rejection, authState is an Error with code -1 rather than the HTTP status, and
        // the user counts as logged out.
        assertEquals(-1, (repository.authState.value as Resource.Error).code)
        assertFalse(repository.isUserLoggedIn())
    }

    /** The terms screen's handler accepts once more after acceptTerms: the user is signed in once, not twice. */
    @Test
    fun termsAcceptedAgainSignInOnce() = runBlocking {
        // The 204 answers the request that acceptTerms sends.
        server.enqueue(MockResponse().setResponseCode(204))

        repository.acceptTerms()
        val signedIn = repository.authState.value
        repository.setTermsAccepted(true)
        assertTrue((signedIn as Resource.Success).data)
        // Identity is checked, not equality: calling setTermsAccepted(true) again leaves the exact
        // same state object, so no second sign-in is emitted.
        assertTrue(repository.authState.value === signedIn)
    }
}

package app.auth.viewmodel

import android.os.Looper
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import auth.AuthTokenInterceptor
import com.branelor.auth.provider.repository.AuthApi
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The terms gate against the stand-in server: a user who has not accepted the terms sees them, and
 * accepting opens the session and is remembered.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseTest {
    private val server = SchoolServer().start()

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun acceptingTheTermsOpensTheSession() {
        val app = RuntimeEnvironment.getApplication()
        lateinit var repository: AuthRepository
        val client = OkHttpClient.Builder().addInterceptor { AuthTokenInterceptor(repository).intercept(it) }.build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        val settings = SettingsStore(app)
        repository = AuthRepository(api, settings, AuthTokenMapper(), CoroutineScope(Dispatchers.Unconfined))
        val token = runBlocking { api.signIn(com.branelor.auth.provider.repository.models.SignInBody("pat.rivera@example.org", "Maple-Leaf-42")) }
        runBlocking { repository.saveToken(token.body()!!.idToken!!) }
        assertTrue((repository.sessionEvent.value as Resource.Success).data)

        val viewModel = TermsOfUseViewModel(repository, settings)
        waitFor { viewModel.terms.value != null }
        assertTrue(viewModel.terms.value!!.isNotEmpty())

        viewModel.acceptTerms()
        waitFor { repository.authState.value.data == true }
        assertEquals(-1, (repository.sessionEvent.value as Resource.Error).code)
        assertTrue(settings.preferences.getBoolean("accept_terms_of_use", false))
    }
}

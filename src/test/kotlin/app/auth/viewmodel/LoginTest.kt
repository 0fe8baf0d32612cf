package app.auth.viewmodel

import android.os.Looper
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.databinding2.LoginBindingImpl
import auth.AuthTokenInterceptor
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.cleelumwa.R
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.getStringValue
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The login screen's binding and view model against the stand-in server: e-mail sign-in, its
 * errors, and the reset-password request.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = SchoolServer().start()
    private lateinit var repository: AuthRepository
    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: LoginBindingImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        lateinit var repo: AuthRepository
        val client = OkHttpClient.Builder().addInterceptor { chain -> AuthTokenInterceptor(repo).intercept(chain) }.build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        repo = AuthRepository(api, SettingsStore(app), AuthTokenMapper(), CoroutineScope(Dispatchers.Unconfined))
        repository = repo
        viewModel = LoginViewModel(repository, app)
        binding = DataBindingUtil.inflate(LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)), R.layout.login_fragment, null, false)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(email: String, password: String) {
        binding.usernameField.setText(email)
        binding.etPassword.setText(password)
        binding.loginButton.performClick()
        waitFor { viewModel.isLoading.value == false }
    }

    @Test
    fun signInStoresTheTokenAndRemembersTheEmail() {
        viewModel.rememberMe.value = true
        signIn("pat.rivera@example.org", "Maple-Leaf-42")

        assertTrue(repository.isUserLoggedIn())
        // This user has not accepted the terms yet: the terms gate opens, not the session.
        assertTrue((repository.sessionEvent.value as Resource.Success).data)
        assertEquals("pat.rivera@example.org", repository.preferences.getStringValue("remembered_email"))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndSignsNoOneIn() {
        signIn("pat.rivera@example.org", "wrong")

        assertFalse(repository.isUserLoggedIn())
        assertEquals("Invalid email or password.", viewModel.errorEvents.value?.peekContent())
    }

    @Test
    fun resetPasswordAnswersWithItsTexts() {
        binding.forgotPasswordButton.performClick()
        assertEquals(true, viewModel.screenState.value)

        binding.sendEmailButton.performClick()
        waitFor { viewModel.errorEvents.value != null }
        // An empty e-mail is sent as typed and refused.
        assertEquals(viewModel.getString(R.string.reset_password_error), viewModel.errorEvents.value?.peekContent())

        binding.etEmail.setText("j.okafor@example.org")
        binding.sendEmailButton.performClick()
        waitFor { viewModel.uiState.value != null }
        assertEquals(R.string.reset_password_success, viewModel.uiState.value)
        assertEquals(false, viewModel.screenState.value)
    }
}

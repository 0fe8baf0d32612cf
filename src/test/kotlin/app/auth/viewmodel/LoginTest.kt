/*
 * Drives LoginViewModel through the inflated login_fragment binding and
 * LoginFragment.LoginWebViewClient against a SchoolServer. Afterwards it checks the repository's
 * stored token, sessionEvent, userInfo and preferences. Clicks go through the binding's views, so
 * the layout's bindings to the view model are exercised as well. signIn waits for isLoading to
 * read false before the test asserts anything.
 */
package app.auth.viewmodel

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.databinding2.LoginBindingImpl
import auth.AuthTokenInterceptor
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.auth.provider.repository.models.SignInBody
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.waitFor
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import manager.ManagerFunctions
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.getStringValue
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The login screen's branches against the stand-in server (its jobs run from the app's start in
 * SignInJobsTest): remember-me, a reset with an empty e-mail, the social sign-in's token with and
 * without its Bearer prefix, and an HTTP error without mobile_error.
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
        // The interceptor lambda reads repo only when a request runs. The lateinit variable can
        // therefore be assigned after the client and API that the repository itself needs are
        // built.
        val client = OkHttpClient.Builder().addInterceptor { chain -> AuthTokenInterceptor(repo).intercept(chain) }.build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        repo = AuthRepository(api, SettingsStore(app), AuthTokenMapper(), CoroutineScope(Dispatchers.Unconfined))
        repository = repo
        viewModel = LoginViewModel(repository, app, ManagerFunctions().apply { initializeSharedPreferences(app) })
        // Wrapping the application in AppTheme lets the themed attributes in the layout resolve
        // during inflation.
        binding = DataBindingUtil.inflate(LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)), R.layout.login_fragment, null, false)
        binding.setViewModel(viewModel)
        // Applies the binding immediately, so the views are wired to the view model before the
        // test types into them or clicks.
        binding.executePendingBindings()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun signIn(email: String, password: String) {
        binding.usernameField.setText(email)
        binding.etPassword.setText(password)
        binding.loginButton.performClick()
        waitFor { viewModel.isLoading.value == false }
    }

    @Test
    fun signInStoresTheTokenAndRemembersTheEmail() {
        // rememberMe is set before signing in, so the e-mail is written under remembered_email.
        viewModel.rememberMe.value = true
        signIn("pat.rivera@example.org", "Maple-Leaf-42")

        assertTrue(repository.isUserLoggedIn())
        // This user has not accepted the terms yet: the terms gate opens, not the session.
        assertTrue((repository.sessionEvent.value as Resource.Success).data)
        assertEquals("pat.rivera@example.org", repository.preferences.getStringValue("remembered_email"))
    }

    @Test
    fun anEmptyEmailIsSentAsTypedAndTheResetRefused() {
        // The e-mail field is left untouched, so an empty address is sent. The server refuses it,
        // reset_password_error is shown, and screenState reads true.
        binding.forgotPasswordButton.performClick()
        binding.sendEmailButton.performClick()
        waitFor { viewModel.errorEvents.value != null }

        assertEquals(viewModel.getString(R.string.reset_password_error), viewModel.errorEvents.value?.peekContent())
        assertEquals(true, viewModel.screenState.value)
    }

    private fun serverToken(email: String, password: String) =
        runBlocking { repository.api.signIn(SignInBody(email, password)).body()!!.idToken!! }

    @Test
    fun theSocialSignInsTokenIsSavedWithoutItsBearerPrefix() {
        val client = LoginFragment.LoginWebViewClient(viewModel)

        val bearer = serverToken("j.okafor@example.org", "Chalkboard-7")
        // %20 is a URL-encoded space, so the query value reads as Bearer, a space, then the token.
        // The saved token still equals the bare value.
        client.onPageFinished(null, "https://portal.example/done?auth._token.branelor=Bearer%20$bearer")
        // A non-empty e-mail in userInfo shows that the saved token was used to load the user.
        waitFor { repository.userInfo.value.email.isNotEmpty() }
        assertEquals(bearer, repository.getToken())

        val bare = serverToken("r.chen@example.org", "Easel-Brush-5")
        client.onPageFinished(null, "https://portal.example/done?auth._token.branelor=$bare")
        // This waits for the second account's e-mail specifically, because userInfo already holds
        // an e-mail from the first sign-in.
        waitFor { repository.userInfo.value.email == "r.chen@example.org" }
        assertEquals(bare, repository.getToken())
    }

    @Test
    fun anHttpErrorWithoutMobileErrorShowsTheLoginError() {
        val web = WebView(RuntimeEnvironment.getApplication())
        // Loading the callback URL sets the WebView's url, which the client reads when handling
        // the error; the request and response are passed as null.
        web.loadUrl("https://portal.example/users/auth/facebook/callback")
        LoginFragment.LoginWebViewClient(viewModel).onReceivedHttpError(web, null, null)

        assertEquals(viewModel.getString(R.string.login_error), viewModel.errorEvents.value?.peekContent())
    }
}

/*
 * Signs users in through the real login screen and checks where each outcome lands. openLogin
 * turns the rooms switch, signIn fills in the fields and taps login without waiting, and
 * signInTeacher and signInGuardianAndAcceptTheTerms build on it up to the rooms. Social sign-in is
 * played by hand: openSocialSignIn opens the portal in the login's web view, and browse fetches
 * pages with OkHttp, feeding redirects and outcomes to the app's WebViewClient. Stored state is
 * read back from SettingsStore preferences (auth token, terms flag, chat URL), and app.server
 * expires tokens on demand.
 */
package com.branelor.cleelumwa

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import app.databinding2.LoginBindingImpl
import app.ui.handlers.WardFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import common.SettingsStore
import wardpicker.WardPickerDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import bindings.ClassInfoBinding
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Sign-in from the app's start: the rooms switch without a user opens the login; e-mail and
 * social sign-in, the terms of use, the token refresh, sign-out from the settings and a guardian's
 * ward switcher.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    @get:Rule
    val app = AppRule()

    /**
     * A getter, so the preferences are looked up from the current activity on each use.
     */
    private val preferences get() = SettingsStore.preferencesOf(app.activity)

    private fun openLogin(): LoginBindingImpl {
        val modeSwitch = app.activity.binding.modeSwitch
        // The switch is clicked only once startup has made it visible.
        assertTrue(app.waitFor { modeSwitch.visibility == View.VISIBLE })
        modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is LoginFragment })
        // The binding is cast to its generated impl so the login's fields can be reached.
        return (app.currentFragment as LoginFragment).binding as LoginBindingImpl
    }

    private fun signIn(email: String, password: String): LoginBindingImpl {
        val login = openLogin()
        login.usernameField.setText(email)
        login.etPassword.setText(password)
        login.loginButton.performClick()
        // The binding is returned without waiting for the outcome, so each test waits for its own
        // result.
        return login
    }

    private fun signInTeacher() {
        signIn("j.okafor@example.org", "Chalkboard-7")
        assertTrue(app.waitFor { app.currentFragment is StreamsFragment })
    }

    /** Runs the main looper with its clock moving, so that layout and scroll callbacks come. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The guardian Pat Rivera signs in and accepts the terms, read to their end. */
    private fun signInGuardianAndAcceptTheTerms() {
        signIn("pat.rivera@example.org", "Maple-Leaf-42")
        assertTrue(app.waitFor { app.currentFragment is TermsOfUseFragment })
        val terms = (app.currentFragment as TermsOfUseFragment).binding
        assertFalse(terms.acceptTermsOfUseButton.isEnabled)
        // The terms as long as a device lays them out (Robolectric's web view takes no size from its
        // content), longer than the screen; the reader scrolls to their end.
        val scroll = terms.scrollViewContainer
        terms.webView.bottom = 6000
        // With a scroll view 800 high, the scroll goes to 5200, so its bottom edge meets the
        // content's end at 6000.
        scroll.scrollTo(0, 6000 - scroll.height)
        // Robolectric draws no frames, which is when the view tree reports the scroll to its listener.
        (app.currentFragment as TermsOfUseFragment).onScrollChanged()
        // The accept button is enabled only once the end has been reached.
        assertTrue(terms.acceptTermsOfUseButton.isEnabled)
        terms.acceptTermsOfUseButton.performClick()
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnTheLogin() {
        signIn("pat.rivera@example.org", "not-the-password")

        // The server's message is looked for over the whole window; texts() here ignores
        // visibility, so hidden views count too.
        assertTrue(app.waitFor { shownTexts().contains("Invalid email or password.") })
        assertTrue(app.currentFragment is LoginFragment)
    }

    @Test
    fun theRightPasswordOpensTheUsersRooms() {
        signInTeacher()
        assertEquals(R.id.streams_fragment, app.navController.currentDestination?.id)
    }

    @Test
    fun forgotPasswordSendsTheResetEmail() {
        val login = openLogin()
        login.forgotPasswordButton.performClick()
        // Tapping forgot password swaps in the reset card, which must show before the e-mail is
        // typed.
        assertTrue(app.waitFor { login.cvForgotPassword.visibility == View.VISIBLE })
        login.etEmail.setText("j.okafor@example.org")
        login.sendEmailButton.performClick()

        assertTrue(app.waitFor { shownTexts().contains(app.activity.getString(R.string.reset_password_success)) })
        // After a successful reset the login card is shown again.
        assertTrue(app.waitFor { login.cvLogin.visibility == View.VISIBLE })
    }

    @Test
    fun aSocialSignInWithALinkedAccountOpensTheRooms() {
        // The lambda chooses which social button of the login binding is tapped.
        val web = openSocialSignIn { it.cvGoogle }
        browse(web)

        assertTrue(app.waitFor { app.currentFragment is StreamsFragment })
    }

    @Test
    fun aSocialSignInWithoutALinkedAccountShowsTheProvidersError() {
        val web = openSocialSignIn { it.cvFacebook }
        browse(web)

        assertTrue(app.waitFor { shownTexts().contains("No account is linked to facebook.") })
        assertTrue(app.currentFragment is LoginFragment)
    }

    @Test
    fun theTermsOfUseAcceptedAtTheirEndOpenTheRoomsAndAreRemembered() {
        signInGuardianAndAcceptTheTerms()

        assertTrue(app.waitFor { app.currentFragment is StreamsFragment })
        // The terms flag is stored as true, so the terms are not asked for again.
        assertTrue(preferences.getBoolean("accept_terms_of_use", false))
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheRoomsStillLoad() {
        signInTeacher()
        val modeSwitch = app.activity.binding.modeSwitch
        modeSwitch.performClick()
        // Turning the switch off leaves the rooms, so the next turn on loads them afresh.
        assertTrue(app.waitFor { app.currentFragment !is StreamsFragment })
        // The token is read before expiry so that its renewal can be seen.
        val token = preferences.getString("auth_token", null)
        // The server now treats issued tokens as expired, so the next rooms request must renew the
        // token.
        app.server.auth.expireTokens()

        modeSwitch.performClick()
        // Items in the stream's adapter show the rooms loaded after the renewal.
        assertTrue(app.waitFor {
            (app.currentFragment as? StreamsFragment)?.let { it.adapter.itemCount > 0 } == true
        })
        assertNotEquals(token, preferences.getString("auth_token", null))
    }

    /** The guardian's ward switcher, which MainActivity shows once the wards are in. */
    private fun wardSwitcher(): View {
        // The switcher is added under its class's simple name as its tag.
        val tag = WardFragment::class.java.simpleName
        assertTrue(app.waitFor { app.activity.supportFragmentManager.findFragmentByTag(tag) != null })
        return app.activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * The names of the main view model's current classes, empty once signed out.
     */
    private fun classNames() = app.activity.mainViewModel.allClasses.value.map { it.className }

    @Test
    fun signingOutInTheSettingsEndsTheSession() {
        signInGuardianAndAcceptTheTerms()
        val wards = wardSwitcher()
        // The classes are awaited first so their emptying after sign-out can be seen.
        assertTrue(app.waitFor { classNames().isNotEmpty() })
        wards.findViewById<View>(R.id.wardSettingsButton)!!.performClick()
        assertTrue(app.waitFor { app.currentFragment is SettingsFragment })

        (app.currentFragment as SettingsFragment).binding.signOut.performClick()

        // userState holds a wrapper, and its inner value turns false on sign-out.
        assertTrue(app.waitFor { app.activity.mainViewModel.userState.value?.value == false })
        assertTrue(preferences.getString("auth_token", null) == null)
        // After sign-out the switcher shows an empty ward name next to its settings label;
        // frames() inside the poll lets the layout catch up on each try.
        assertTrue(app.waitFor { frames(); wards.texts() == listOf("", "Settings") })
        assertTrue(classNames().isEmpty())
        // The rooms ask for a sign-in again.
        app.activity.binding.modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is LoginFragment })
    }

    @Test
    fun aGuardianGetsTheWardSwitcherAndTheClientSettings() {
        signInGuardianAndAcceptTheTerms()

        val wards = wardSwitcher()
        assertTrue(app.waitFor {
            // Frames run on each try so the switcher's rows get laid out.
            frames()
            wards.texts().containsAll(listOf("Avery Rivera", "Sam Rivera"))
        })
        val selected = wards.findViewById<TextView>(R.id.selectedWardName)!!
        // The first ward is the one selected at start.
        assertTrue(app.waitFor { selected.text.toString() == "Avery Rivera" })
        assertTrue(app.waitFor { classNames() == listOf("Life Science 7", "Art 7") })
        // The chat URL stored for the client is the server's base URL.
        assertEquals(app.server.baseUrl, preferences.getString(SettingsStore.KEY_CHAT_URL, null))

        // Another ward, picked from the switcher, shows that ward's rooms.
        selected.performClick()
        val picker = wardPicker()
        // getView builds the row at position 1, and performItemClick with position 1 and id 1
        // picks the second ward.
        picker.listView.performItemClick(picker.listView.adapter.getView(1, null, picker.listView), 1, 1)
        assertTrue(app.waitFor { classNames() == listOf("Grade 3 Homeroom") })
        // The switcher's label follows the pick.
        assertEquals("Sam Rivera", selected.text.toString())
        // The rooms are that ward's: its class heads the section menu, and its class info comes for the ward.
        val rooms = Rooms(app)
        rooms.stream()
        val menu = rooms.openMenu()
        // The chosen ward's class heads the section menu.
        assertEquals("Grade 3 Homeroom", menu.binding.className.text.toString())
        menu.binding.rvClassSections.rowWith("Class info").performClick()
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassInfoFragment })
        val teachers = ((app.currentFragment as ClassInfoFragment).binding as ClassInfoBinding).recyclerView
        assertTrue(teachers.rows().toString(), app.waitFor { teachers.rows().flatten().contains("Morgan Lee") })
    }

    private fun wardPicker(): androidx.appcompat.app.AlertDialog {
        val switcher = app.activity.supportFragmentManager.findFragmentByTag(WardFragment::class.java.simpleName)!!
        // The picker is the switcher's only child fragment; singleOrNull keeps the poll false
        // until it exists and its dialog shows.
        assertTrue(app.waitFor { (switcher.childFragmentManager.fragments.singleOrNull() as? WardPickerDialog)?.dialog?.isShowing == true })
        // The cast to the appcompat AlertDialog gives access to its listView.
        return (switcher.childFragmentManager.fragments.single() as WardPickerDialog).dialog as androidx.appcompat.app.AlertDialog
    }

    /** The login's social button [button] is tapped: the web view opens the portal, whose sign-in page the app swaps for the provider's. */
    private fun openSocialSignIn(button: (LoginBindingImpl) -> View): WebView {
        val login = openLogin()
        button(login).performClick()
        // idle lets the click load the portal before its URL is read.
        app.idle()
        val web = login.webView
        // Tapping a social button first loads the portal's root page.
        assertEquals("https://id.portal.example", shadowOf(web).lastLoadedUrl)
        // The portal (not rebuilt) sends the browser on to its sign-in page.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("https://id.portal.example/users/sign_in")))
        return web
    }

    /**
     * Plays the browser of the login's web view: loads the page it was sent to from the stand-in server,
     * follows redirects as a WebView does (each offered to the app's client first), then tells the
     * client the page finished or answered with an HTTP error.
     */
    private fun browse(web: WebView) {
        val client = shadowOf(web).webViewClient
        // Redirects are not followed automatically, so each hop can be offered to the app's
        // client.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        var url = shadowOf(web).lastLoadedUrl
        // The first fetch is whatever the web view last loaded.
        var response = http.newCall(Request.Builder().url(url).build()).execute()
        while (response.isRedirect) {
            response.close()
            url = response.header("Location")!!
            // When the client takes over a redirect, the app loads its own page and nothing more
            // is fetched here.
            if (client.shouldOverrideUrlLoading(web, request(url))) return
            response = http.newCall(Request.Builder().url(url).build()).execute()
        }
        response.close()
        // The final URL is loaded into the web view so its shadow records where the browse ended.
        web.loadUrl(url)
        // A 2xx answer reports the page finished; any other status, say 401, reaches the client as
        // a WebResourceResponse with that code.
        if (response.isSuccessful) client.onPageFinished(web, url)
        else client.onReceivedHttpError(web, request(url),
            WebResourceResponse("application/json", "utf-8", response.code, "Error", emptyMap(), null))
        // idle lets the client's reaction to the outcome run before the test checks.
        app.idle()
    }

    /**
     * A minimal main-frame GET for the given URL, with no gesture, no redirect flag and no
     * headers, as the client's callbacks take.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Reads every text in the window, including texts of hidden views.
     */
    private fun shownTexts(): List<String> = app.activity.window.decorView.texts()

    /**
     * Unlike View.shownTexts, this has no visibility check.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}

package com.branelor.cleelumwa

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.WorkManagerImpl
import com.branelor.app.main.activity.MainActivity
import com.google.gson.JsonParser
import common.SettingsStore
import manager.ManagerFunctions
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.DataStore
import server.SchoolServer
import java.io.File

/**
 * Starts the app the way a device launcher does, for tests of the jobs through the app: the
 * stand-in school server on a free localhost port (data of [dataFolder]), the app's server setting
 * pointed at it, optionally a signed-in user, then MainActivity launched from the manifest's
 * launcher intent under Robolectric and the main looper idled. Use as `@get:Rule val app = AppRule()`
 * in a test run with RobolectricTestRunner.
 */
class AppRule(
    private val dataFolder: File = DataStore.defaultFolder(),
    /** E-mail and password of a user of the data's users table to sign in before the launch, or null. */
    private val signIn: Pair<String, String>? = null,
    /** Extras put on the launcher intent (deep links: content, content_type, open_notifications_section). */
    private val extras: Map<String, Any> = emptyMap(),
    /**
     * Preferences written before the launch (e.g. welcome_back_seen = true keeps the welcome dialog away);
     * `${BASE_URL}` in a text value stands for the stand-in server's address, as in its data.
     */
    private val preferences: Map<String, Any> = mapOf("welcome_back_seen" to true)
) : TestRule {

    /**
     * Set when the rule's statement starts, so it can be read only from inside a test run by this
     * rule.
     */
    lateinit var server: SchoolServer
        private set
    lateinit var controller: ActivityController<MainActivity>
        private set

    val activity: MainActivity get() = controller.get()

    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    /** The fragment the main nav host shows now. */
    val currentFragment: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)
            ?.childFragmentManager?.primaryNavigationFragment

    /**
     * Order matters: server first, then the preferences pointing at it, then the launch, then the
     * test. Teardown closes the activity before the server.
     */
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            // Started outside the try: if the start throws, there is no server to shut down.
            server = SchoolServer.startForApp(dataFolder)
            try {
                val app = RuntimeEnvironment.getApplication()
                val prefs = SettingsStore.preferencesOf(app).edit()
                // The map's entries are written after this, so an entry under the same key
                // replaces the server address.
                prefs.putString(ManagerFunctions.KEY_SERVER_URL, server.baseUrl)
                // Values other than Boolean, Int and Long are stored as text. For example, 1.5
                // becomes "1.5".
                preferences.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> prefs.putBoolean(key, value)
                        is Int -> prefs.putInt(key, value)
                        is Long -> prefs.putLong(key, value)
                        else -> prefs.putString(key, value.toString().replace("\${BASE_URL}", server.baseUrl))
                    }
                }
                // The token comes over HTTP before the launch, so a refused sign-in fails the rule
                // before the app starts.
                signIn?.let { (email, password) -> prefs.putString("auth_token", signInToken(server, email, password)) }
                // commit writes synchronously, so the activity created next reads these values.
                prefs.commit()
                launch()
                base.evaluate()
            } finally {
                // The controller exists only if launch got as far as building the activity.
                // runCatching keeps a teardown failure from hiding the test's own failure or
                // skipping the server shutdown.
                if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
                server.shutdown()
            }
        }
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // A new process has no WorkManager yet: drop the one an earlier test's application set up.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest names no launcher activity")
        extras.forEach { (key, value) ->
            when (value) {
                is Long -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value.toString())
            }
        }
        // The cast is unchecked: a launcher of another class fails only where activity is read.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
        controller = Robolectric.buildActivity(activityClass, Intent(intent)).setup()
        idle()
    }

    /** Runs the main looper until nothing is due. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds, for at most [timeoutMs]; whether it held. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean = com.branelor.cleelumwa.waitFor(timeoutMs, done)
}

/**
 * Idles the main looper until [done] holds (work on other threads, such as the server's
 * replies, lands through the looper), for at most [timeoutMs]; whether it held.
 */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    // This is a wall-clock deadline. Idling runs due looper work without moving the looper's
    // clock.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The sleep gives other threads time to post their replies to the looper.
        Thread.sleep(10)
    }
    // One last idle and check after the deadline, so a result that landed during the final sleep
    // still counts.
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** What [value] gives once it is not null (the main looper idled meanwhile, for at most [timeoutMs]); fails naming [what]. */
fun <T> awaitNotNull(what: String, timeoutMs: Long = 10_000, value: () -> T?): T {
    var found: T? = null
    // The value is kept from the same call that passed, so value is not evaluated a second time.
    assertTrue("no $what", waitFor(timeoutMs) { value()?.also { found = it } != null })
    return found!!
}

/** The value once [fits] holds for it, observed and the main looper idled meanwhile. */
fun <T> LiveData<T>.awaitValue(fits: (T) -> Boolean): T {
    // An empty observer keeps the LiveData active so it produces values. It is never removed.
    observeForever {}
    return awaitNotNull("value that fits") { value?.takeIf(fits) }
}

/** Signs in at the stand-in server as the app's login does; the token the app keeps (the id token). */
fun signInToken(server: SchoolServer, email: String, password: String): String {
    val body = """{"email":"$email","password":"$password"}""".toRequestBody("application/json".toMediaType())
    val request = Request.Builder().url(server.baseUrl + "v1/auth/sign_in").post(body).build()
    OkHttpClient().newCall(request).execute().use { response ->
        check(response.isSuccessful) { "Sign-in of $email refused: ${response.code}" }
        // Only the id_token field is kept. A missing field or body fails here.
        return JsonParser.parseString(response.body!!.string()).asJsonObject.get("id_token").asString
    }
}

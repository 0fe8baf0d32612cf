/*
 * Builds MainActivityViewModel against a local SchoolServer with real repositories and a shared
 * database. The tests check what it decides after loading: whether rooms may open based on the
 * subscriptions record, where a notification's content leads, which section the menu shows, and
 * how a device id is reported. Server data is changed before viewModel() is called, since the view
 * model starts loading when built. waitFor then polls until its LiveData reach the wanted state.
 * organizationRepository is one instance per test, shared by every view model built, so tests can
 * read the sections the view model loaded through it.
 */
package app.listeners

import android.os.Looper
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.resources.LabelProvider
import calendar.CalendarEventType
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.cleelumwa.waitFor
import com.branelor.db.BlackHatDb
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import common.SettingsStore
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import mapper.ClassesMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsSectionsMapper
import schoolapp.DeviceRepository
import schoolapp.SchoolApplicationRepository
import server.SchoolServer

/**
 * The shell's view model against the stand-in server: the subscription gate, a notification's deep
 * link on the rooms side, and a section chosen in the sections menu.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(app)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val organizationRepository = OrganizationRepository(
        retrofit.create(OrganizationApi::class.java), db.organizationDao(), SettingsStore(app), OrganizationMapper(), 1946L
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Builds a fresh view model on each call. AuthRepository runs on an Unconfined scope, so its
     * work starts on the calling thread. The string passed as the sku is what the device test
     * later expects to find stored.
     */
    private fun viewModel() = MainActivityViewModel(
        AuthRepository(retrofit.create(AuthApi::class.java), SettingsStore(app), AuthTokenMapper(), CoroutineScope(Dispatchers.Unconfined)),
        ClassesRepository(ClassIdInterceptor(), retrofit.create(ClassesApi::class.java), ClassesMapper()),
        SchoolApplicationRepository(db.itemDao(), SettingsStore(app), GlobalScope),
        organizationRepository,
        SettingsStore(app),
        RoomsSectionsMapper(),
        1,
        "1033WA",
        RoomContentModels(),
        object : LabelProvider {
            override fun getSchoolLabel() = "School"
        },
        DeviceRepository(db.itemDao())
    )

    /**
     * Pairs orgLoading with organizationPingResult once ready turns true. In the tests below, the
     * second value follows the rooms subscription's mobileEnabled flag.
     */
    private fun gate(): Pair<Boolean, Boolean> {
        val viewModel = viewModel()
        waitFor { viewModel.ready.value == true }
        return viewModel.orgLoading.value to viewModel.organizationPingResult.value
    }

    private fun roomsEnabled(enabled: Boolean) {
        // Replaces the server's subscriptions record under key -1 with media enabled and rooms set
        // as given. The next view model built reads this record.
        server.data.update("subscriptions", "-1", JsonObject().apply {
            add("subscriptions", JsonArray().apply {
                add(JsonObject().apply { addProperty("name", "media"); addProperty("mobileEnabled", true) })
                add(JsonObject().apply { addProperty("name", "rooms"); addProperty("mobileEnabled", enabled) })
            })
        })
    }

    @Test
    fun roomsOpenOnlyWhenTheRoomsSubscriptionIsEnabledOnMobile() {
        // The server's default data gives (true, true). With rooms turned off, only the second
        // value drops to false.
        assertEquals(true to true, gate())

        roomsEnabled(false)
        assertEquals(true to false, gate())
    }

    @Test
    fun aFailedSubscriptionLookupLeavesMediaOnlyAndTheFeatureUsable() {
        // Without the subscriptions record the lookup fails. The view model is expected to fall
        // back to (true, false) while still marking the feature usable.
        server.data.delete("subscriptions", "-1")
        val viewModel = viewModel()
        waitFor { viewModel.ready.value == true }
        assertEquals(true to false, viewModel.orgLoading.value to viewModel.organizationPingResult.value)
        assertTrue(viewModel.featureUsable.value)
    }

    @Test
    fun eachContentTypeOfANotificationOpensItsRoomsScreen() {
        val viewModel = viewModel()
        // One content payload carries ids for every rooms screen. Only lastType changes between
        // the steps, and it chooses which target is built.
        viewModel.lastContent = """{"class_id":"C-7","chat_thread_id":"T-3","resource_id":"R-1"}"""

        viewModel.lastType = "rooms_chat"
        viewModel.emitParsedContent()
        waitFor { viewModel.contentPage.value != null }
        val thread = viewModel.contentPage.value as NavigationTarget.ThreadNavigation
        assertEquals("C-7" to "T-3", thread.classId to thread.threadId)

        viewModel.lastType = "rooms_classwork"
        viewModel.emitParsedContent()
        // contentPage is already non-null from the chat step, so each later wait checks for the
        // new target type instead.
        waitFor { viewModel.contentPage.value is NavigationTarget.ClassNavigation }
        assertEquals("C-7", (viewModel.contentPage.value as NavigationTarget.ClassNavigation).classId)

        viewModel.lastType = "rooms_announcement"
        viewModel.emitParsedContent()
        waitFor { viewModel.contentPage.value is NavigationTarget.ResourceNavigation }
        assertEquals("C-7", viewModel.contentPage.value!!.classId)

        // A type outside rooms is expected to clear contentPage to null.
        viewModel.lastType = "media_news"
        viewModel.emitParsedContent()
        waitFor { viewModel.contentPage.value == null }
        assertNull(viewModel.contentPage.value)
    }

    @Test
    fun aSectionClickedInTheMenuIsShownForTheSelectedSchool() {
        val viewModel = viewModel()
        // Waits for the view model's load to fill the shared repository's sections, then picks the
        // events one to click.
        waitFor { organizationRepository.organizationDetails.value.list.isNotEmpty() }
        val events = organizationRepository.organizationDetails.value.list.first { it.type == CalendarEventType.EVENTS }

        viewModel.onSectionClicked(events)

        // The click is expected to store the section in the repository's roomsCountState.
        assertEquals(events, organizationRepository.roomsCountState.value)
    }

    @Test
    fun aPhoneWithoutAnIdIsReportedOnceRegistered() {
        val viewModel = viewModel()
        // The schools the view model loads are stored before the database closes.
        waitFor { runBlocking { db.organizationDao().getAllSchools() }.any { it.sections.isNotEmpty() } }
        // A non-empty id is expected to be reported without setting errorEventHandler. Idling the
        // main looper runs any work queued there before the check.
        runBlocking { DeviceIdCoroutine(viewModel, "phone-42", null)(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.errorEventHandler.value)

        // An empty id must set errorEventHandler. The current device row must still be stored,
        // with the sku given to the view model.
        runBlocking { DeviceIdCoroutine(viewModel, "", null)(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.errorEventHandler.value != null)
        assertEquals("1033WA", runBlocking { db.itemDao().getCurrent() }!!.sku)
    }
}

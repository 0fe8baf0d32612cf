/*
 * Checks that HomeViewModel follows OrganizationRepository.selectedSchool. A school with sections
 * becomes its uiState, and a school without sections is pushed to onError instead. The test writes
 * selectedSchool directly, then idles the Robolectric main looper so any work queued there has run
 * before the asserts.
 */
package app.home

import android.os.Looper
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import calendar.CalendarEvent
import calendar.CalendarEventType
import com.branelor.db.BlackHatDb
import common.SettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import organizationdata.OrganizationInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The home shows the selected school's sections as tabs; a school with none sends the home away.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val server = SchoolServer().start()
    private val app = RuntimeEnvironment.getApplication()
    private val db = BlackHatDb.build(app)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(), SettingsStore(app), OrganizationMapper(), 1946L)
    private val viewModel = HomeViewModel(repository)

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun aSchoolWithoutSectionsLeavesTheHome() {
        // Observed first so onError is active while the selected school changes.
        viewModel.onError.observeForever {}
        val withSections = OrganizationInfo(1, "North", sections = listOf(CalendarEvent(5, "Home", type = CalendarEventType.HOME)))
        repository.selectedSchool.value = withSections
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(withSections, viewModel.uiState.value)
        assertNull(viewModel.onError.value)

        // Built with only an id and a name, so its sections are whatever OrganizationInfo defaults
        // to. The test expects that to count as a school without sections and land in onError.
        val without = OrganizationInfo(2, "South")
        repository.selectedSchool.value = without
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(without, viewModel.onError.value)
    }
}

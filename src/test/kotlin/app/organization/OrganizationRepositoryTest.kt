/*
 * Checks OrganizationRepository against a local SchoolServer and a database. It covers fetching
 * schools, keeping a school the user unticked unticked when the list is fetched again, and
 * choosing the section shown from an id. loadSchools runs SchoolsFetchFlow to its last emission
 * and writes the result into repository.schools, which later calls read.
 */
package app.organization

import calendar.CalendarEventType
import com.branelor.db.BlackHatDb
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The district's schools from the stand-in server, the user's choice of schools kept across
 * reloads, and the section shown.
 */
@RunWith(RobolectricTestRunner::class)
class OrganizationRepositoryTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val repository = OrganizationRepository(
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(OrganizationApi::class.java),
        db.organizationDao(),
        SettingsStore(RuntimeEnvironment.getApplication()),
        OrganizationMapper(),
        1946L
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * A fetch that ends in anything but Success fails the cast with ClassCastException.
     */
    private fun loadSchools() = runBlocking {
        (SchoolsFetchFlow(repository, true).flow.last() as Resource.Success).data.also { repository.schools.value = it }
    }

    @Test
    fun anUncheckedSchoolStaysUncheckedWhenTheSchoolsReload() = runBlocking {
        val first = loadSchools()
        assertEquals(listOf(true, true), first.take(2).map { it.isActive })

        // Unticks school 102; the change must show in repository.schools at once.
        repository.updateSchoolSelection(102L, false)
        assertEquals(false, repository.schools.value.first { it.id == 102L }.isActive)

        // Fetching again must not reset 102 to active, so the choice is kept apart from the
        // fetched data, while 101 stays active.
        val reloaded = loadSchools()
        assertEquals(false, reloaded.first { it.id == 102L }.isActive)
        assertEquals(true, reloaded.first { it.id == 101L }.isActive)
    }

    @Test
    fun sectionShownByIdNoneForAnUnknownIdAndHomeByDefault() {
        loadSchools()
        repository.selectSchool(101L)
        // count is read after school 101 is selected and is used below as the argument to
        // checkDefault.
        val count = repository.organizationVisibleFlag.value.count

        // A known section id (5003) makes the events section the one shown. checkDefault(0) then
        // leaves it in place.
        repository.resetBadge(5003L)
        assertEquals(CalendarEventType.EVENTS, repository.roomsCountState.value.type)
        repository.checkDefault(0L)
        assertEquals(5003L, repository.roomsCountState.value.id)

        // An unknown id leaves a section with id 0. checkDefault with count then falls back to the
        // home section.
        repository.resetBadge(-1L)
        assertEquals(0L, repository.roomsCountState.value.id)
        repository.checkDefault(count)
        assertEquals(CalendarEventType.HOME, repository.roomsCountState.value.type)
    }
}

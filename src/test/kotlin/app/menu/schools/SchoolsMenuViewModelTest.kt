/*
 * Checks how SchoolsMenuViewModel toggles chosen schools, on top of OrganizationRepository and a
 * local SchoolServer. The test narrows the repository's schools to two and builds the view model.
 * It then clicks schools by id through SubscribeSchoolCoroutine, idling the main looper after each
 * click so the schools LiveData reflects it before activeIds reads it.
 */
package app.menu.schools

import android.os.Looper
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import app.schools.ContextSchoolLabels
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
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * Ticking schools in the choose-your-schools dialog: a school can be left while another stays
 * chosen, the last one chosen cannot.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolsMenuViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(app)
    private val repository = OrganizationRepository(
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(OrganizationApi::class.java),
        db.organizationDao(), SettingsStore(app), OrganizationMapper(), 1946L
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * Ids of the schools marked active, in list order; a null list counts as none active.
     */
    private fun activeIds(viewModel: SchoolsMenuViewModel) = viewModel.schools.value.orEmpty().filter { it.isActive }.map { it.id }

    private fun click(viewModel: SchoolsMenuViewModel, id: Long) {
        // first throws NoSuchElementException if the id is not in the current list.
        runBlocking { SubscribeSchoolCoroutine(viewModel, viewModel.schools.value!!.first { it.id == id })() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLastChosenSchoolCannotBeUnticked() {
        val schools = runBlocking { (SchoolsFetchFlow(repository, true).flow.last() as Resource.Success).data }
        // Only schools 101 and 102 are offered, and both are active after the fetch.
        repository.schools.value = schools.filter { it.id == 101L || it.id == 102L }
        val viewModel = SchoolsMenuViewModel(repository, SettingsStore(app), ContextSchoolLabels(app))
        // Observed so the schools LiveData is active and computes its value.
        viewModel.schools.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(101L, 102L), activeIds(viewModel))

        // Unticking 102 is allowed because 101 stays chosen.
        click(viewModel, 102L)
        assertEquals(listOf(101L), activeIds(viewModel))

        // 101 is now the only chosen school, so clicking it changes nothing.
        click(viewModel, 101L)
        assertEquals(listOf(101L), activeIds(viewModel))

        click(viewModel, 102L)
        assertEquals(listOf(101L, 102L), activeIds(viewModel))
        // Ticking 102 again restores both. School 101's checked flag is then read back from the
        // database to show the choice is stored there.
        assertEquals(true, runBlocking { db.organizationDao().getAllSchools() }.first { it.school?.id == 101L }.school?.isChecked)
    }
}

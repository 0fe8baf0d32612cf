/*
 * Builds SettingsViewModel from auth, classes, ward, organization and notifications repositories
 * over a SchoolServer and the test database, with the organization repository kept as a field so
 * the test can seed and read its schools. It seeds three schools, 101 and 102 active and 103
 * inactive, then chooses 101 and 103. It waits for noneList to hold those ids. Finally it checks
 * the identifiers built from noneList and that only 102 and 103 changed state.
 */
package settings

import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import classes.ClassesApi
import classes.ClassesRepository
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.cleelumwa.waitFor
import com.branelor.db.BlackHatDb
import common.SettingsStore
import groups.GroupsApi
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mapper.ClassesMapper
import mappers.WardMapper
import notifications.NotificationsApi
import notifications.NotificationsRepository
import notificationsmapping.NotificationsMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import organization.OrganizationApi
import organizationdata.OrganizationInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import selection.ModuleIdentifierUI
import server.SchoolServer
import wards.WardStore
import wards.WardsApi

/**
 * The settings' view model against the stand-in server: choosing my organizations changes only the
 * schools whose choice changed.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(app)
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Kept as a field so the test can set and read the same schools the view model works with.
     */
    private val organizationRepository = OrganizationRepository(
        retrofit.create(OrganizationApi::class.java), db.organizationDao(), SettingsStore(app), OrganizationMapper(), 1946L
    )
    private val viewModel = SettingsViewModel(
        AuthRepository(retrofit.create(AuthApi::class.java), SettingsStore(app), AuthTokenMapper(), CoroutineScope(Dispatchers.Unconfined)),
        ClassesRepository(ClassIdInterceptor(), retrofit.create(ClassesApi::class.java), ClassesMapper()),
        WardStore(0, retrofit.create(WardsApi::class.java), WardMapper(), ClassIdInterceptor(), SettingsStore(app)),
        organizationRepository,
        NotificationsRepository(
            retrofit.create(NotificationsApi::class.java), NotificationsMapper(), retrofit.create(GroupsApi::class.java),
            db.groupDao(), db.itemDao(), 1946L
        )
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    @Test
    fun choosingMyOrganizationsChangesOnlyTheSchoolsWhoseChoiceChanged() {
        organizationRepository.schools.value = listOf(
            OrganizationInfo(101L, "High School", isActive = true),
            OrganizationInfo(102L, "Middle School", isActive = true),
            OrganizationInfo(103L, "Elementary", isActive = false)
        )
        // Against the seeded states, 101 stays active, 102 goes from active to inactive and 103
        // from inactive to active, so only 102 and 103 change.
        viewModel.updateMyOrganizations(listOf(ModuleIdentifierUI("High School", 101L), ModuleIdentifierUI("Elementary", 103L)))
        // Waits until noneList holds exactly the chosen ids, in order.
        waitFor { viewModel.noneList.value.map { it.id } == listOf(101L, 103L) }

        // toIdentifierArray turns each entry of noneList into an identifier whose value is its id.
        assertEquals(listOf(101L, 103L), viewModel.toIdentifierArray(viewModel.noneList).map { it.value })
        // Read in school order: 101 true, 102 false, 103 true.
        assertEquals(listOf(true, false, true), organizationRepository.schools.value.map { it.isActive })
    }
}

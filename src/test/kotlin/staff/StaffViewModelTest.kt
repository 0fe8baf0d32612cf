/*
 * Builds a StaffViewModel on a Retrofit StaffAPI aimed at the SchoolServer's base URL. It waits
 * until staffResource settles, then drives selectDepartment and applyFilter and checks the names
 * left in staffList. The section id is set on the SectionsRequestInterceptor that the OkHttp
 * client runs on every request. Each test instance starts its own server in a field initializer,
 * and tearDown shuts it down after the test.
 */
package staff

import com.branelor.cleelumwa.awaitNotNull
import com.branelor.media.staff.ui.StaffViewModel
import common.Resource
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The staff section's directory, filtered by department: a department nobody works in leaves the
 * list empty (the empty state).
 */
@RunWith(RobolectricTestRunner::class)
class StaffViewModelTest {
    private val server = SchoolServer().start()

    /**
     * A new client and interceptor are built on each call, so two APIs with different section ids
     * never share a section.
     */
    private fun api(sectionId: Long): StaffAPI {
        val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { this.sectionId = sectionId }).build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(StaffAPI::class.java)
    }

    /**
     * Waits through awaitNotNull until the lambda gives non-null. It does so only for Success or
     * Error, so a null or Loading value keeps it waiting. The test ignores the returned value and
     * uses the call only as a wait.
     */
    private fun StaffViewModel.loaded(): Resource<*> =
        awaitNotNull("staff loaded") { staffResource.value?.takeIf { it is Resource.Success || it is Resource.Error } }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun directoryFilteredByDepartmentAndADepartmentWithNoStaffIsEmpty() {
        val viewModel = StaffViewModel(api(5103))
        viewModel.loaded()
        assertEquals(listOf("Dana Whitfield", "Miguel Serrano", "Ruth Kamau"), viewModel.staffList.map { it.fullName })

        // Each step feeds selectedDepartment's value back into applyFilter, so the filter applied
        // is whatever selectDepartment stored. Department 32 leaves only the last of the three
        // names.
        viewModel.selectDepartment(32)
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertEquals(listOf("Ruth Kamau"), viewModel.staffList.map { it.fullName })

        viewModel.selectDepartment(33)
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertTrue(viewModel.staffList.isEmpty())
        // An empty list still comes with Success, so an empty department shows the empty state
        // rather than an error.
        assertTrue(viewModel.staffResource.value is Resource.Success)

        // Cleared: everybody again.
        viewModel.selectDepartment(null)
        // A null department clears the filter, and staffList is back to the 3 staff of the first
        // load.
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertEquals(3, viewModel.staffList.size)
    }
}

package staff

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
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

    private fun api(sectionId: Long): StaffAPI {
        val client = OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { this.sectionId = sectionId }).build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(StaffAPI::class.java)
    }

    private fun StaffViewModel.loaded(): Resource<*> {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = staffResource.value
            if (value is Resource.Success || value is Resource.Error) return value
            Thread.sleep(10)
        }
        throw AssertionError("staff not loaded")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun directoryFilteredByDepartmentAndADepartmentWithNoStaffIsEmpty() {
        val viewModel = StaffViewModel(api(5103))
        viewModel.loaded()
        assertEquals(listOf("Dana Whitfield", "Miguel Serrano", "Ruth Kamau"), viewModel.staffList.map { it.fullName })

        viewModel.selectDepartment(32)
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertEquals(listOf("Ruth Kamau"), viewModel.staffList.map { it.fullName })

        viewModel.selectDepartment(33)
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertTrue(viewModel.staffList.isEmpty())
        assertTrue(viewModel.staffResource.value is Resource.Success)

        // Cleared: everybody again.
        viewModel.selectDepartment(null)
        viewModel.applyFilter(viewModel.selectedDepartment.value)
        assertEquals(3, viewModel.staffList.size)
    }
}

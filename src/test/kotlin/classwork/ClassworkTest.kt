/*
 * Fetches the first page of the classwork list through ClassworkDataSource for two tab types
 * against the local SchoolServer. Requests are signed with a bearer token and pass through a
 * ClassIdInterceptor. The ward and class must be set on that interceptor before any page is
 * fetched. The data source's last emission is then mapped into ClassworkItem rows, whose kinds and
 * counts are checked.
 */
package classwork

import app.classwork.model.ClassworkItem
import app.rooms.streams.StreamMapper
import assignments.AssignmentsAPI
import attachments.AttachmentsUIDataMapper
import classwork.pagination.ClassworkDataSource
import com.branelor.cleelumwa.signInToken
import common.Resource
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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
import stream.AttachmentListMapper

/** The classwork list's tabs against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ClassworkTest {
    private val server = SchoolServer().start()
    private val interceptor = ClassIdInterceptor()
    private val api = api(signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42"))

    @After
    fun tearDown() = server.shutdown()

    private fun api(token: String): AssignmentsAPI {
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .addInterceptor(interceptor)
            .build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(AssignmentsAPI::class.java)
    }

    /**
     * Creates a new data source on each call, with type picking the tab: 1 yields the assignment
     * item and 2 the assessment items. The fetch's last emission must be a Success with data, or
     * the cast or the !! throws.
     */
    private fun firstPage(type: Int): List<ClassworkItem> = runBlocking {
        val source = ClassworkDataSource(api, StreamMapper(), AttachmentListMapper(AttachmentsUIDataMapper()), type)
        source.mapToItems((source.fetchPage("", 20).last() as Resource.Success).data!!)
    }

    @Test
    fun theAssignmentsTabListsOnlyAssignmentsAndTheAssessmentsTabOnlyAssessments() {
        interceptor.setCurrentWardId("stu-4471")
        interceptor.classId = "sis:1201"

        val assignments = firstPage(1)
        val assessments = firstPage(2)

        assertEquals(1, assignments.size)
        assertTrue(assignments.all { it is ClassworkItem.Assignment })
        assertEquals(2, assessments.size)
        assertTrue(assessments.all { it is ClassworkItem.Assessment })
    }
}

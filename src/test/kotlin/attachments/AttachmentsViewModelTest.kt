/*
 * Checks AttachmentsViewModel uploading through AttachmentRepository to a local SchoolServer. The
 * test signs in first, and an OkHttp interceptor adds the bearer token to every request. The
 * folder is set through folderId before uploadAttachment, and the test waits for either attachment
 * or fetchError to be set.
 */
package attachments

import app.attachments.mapper.AttachmentMapper
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import images.ImageAttachment
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/** Attaching to an assignment: photos uploaded into the folder, a failed upload reported. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsViewModelTest {
    private val server = SchoolServer().start()
    /**
     * Signs in against the server once per test instance; the token goes into the Authorization
     * header of each request.
     */
    private val token = signInToken(server, "sam.rivera@example.org", "Tulip-Field-9")
    private val viewModel = AttachmentsViewModel(
        AttachmentRepository(
            Retrofit.Builder().baseUrl(server.baseUrl)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                }.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(UploadApi::class.java)
        ),
        AttachmentMapper()
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPhotoIsUploadedIntoTheFolder() {
        viewModel.folderId.value = "assignments"
        // The body is the ten characters of this string, which is why the stored size below is 10.
        viewModel.uploadAttachment("jpeg bytes".byteInputStream(), "image/jpeg", ImageAttachment("/sdcard/cell.jpg"), "cell.jpg")
        waitFor { viewModel.attachment.value != null }
        val attachment = viewModel.attachment.value!!
        assertEquals("cell.jpg", attachment.fileName)
        // public_url is expected to be the server base URL plus uploads/<id>/file, using the new
        // upload's id.
        assertEquals(server.baseUrl + "uploads/${attachment.id}/file", attachment.public_url)
        assertEquals("10", server.data.find("uploads", attachment.id)!!.get("size").asString)
    }

    @Test
    fun anUploadIntoAnUnknownFolderReportsTheFailure() {
        // A folder the server does not know yields HTTP 404, which lands in fetchError while
        // attachment stays null.
        viewModel.folderId.value = "lockers"
        viewModel.uploadAttachment("jpeg bytes".byteInputStream(), "image/jpeg", ImageAttachment("/sdcard/cell.jpg"), "cell.jpg")
        waitFor { viewModel.fetchError.value != null }
        assertEquals(404, viewModel.fetchError.value)
        assertEquals(null, viewModel.attachment.value)
    }
}

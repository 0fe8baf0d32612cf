package attachments

import android.os.Looper
import app.attachments.mapper.AttachmentMapper
import images.ImageAttachment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/** Attaching to an assignment: photos uploaded into the folder, a failed upload reported. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsViewModelTest {
    private val server = SchoolServer().start()
    private val token = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl + "v1/auth/sign_in")
            .post("""{"email":"sam.rivera@example.org","password":"Tulip-Field-9"}""".toRequestBody("application/json".toMediaType()))
            .build()
    ).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPhotoIsUploadedIntoTheFolder() {
        viewModel.folderId.value = "assignments"
        viewModel.uploadAttachment("jpeg bytes".byteInputStream(), "image/jpeg", ImageAttachment("/sdcard/cell.jpg"), "cell.jpg")
        waitFor { viewModel.attachment.value != null }
        val attachment = viewModel.attachment.value!!
        assertEquals("cell.jpg", attachment.fileName)
        assertEquals(server.baseUrl + "uploads/${attachment.id}/file", attachment.public_url)
        assertEquals("10", server.data.find("uploads", attachment.id)!!.get("size").asString)
    }

    @Test
    fun anUploadIntoAnUnknownFolderReportsTheFailure() {
        viewModel.folderId.value = "lockers"
        viewModel.uploadAttachment("jpeg bytes".byteInputStream(), "image/jpeg", ImageAttachment("/sdcard/cell.jpg"), "cell.jpg")
        waitFor { viewModel.fetchError.value != null }
        assertEquals(404, viewModel.fetchError.value)
        assertEquals(null, viewModel.attachment.value)
    }
}

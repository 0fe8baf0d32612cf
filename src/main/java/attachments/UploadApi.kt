/*
 * A file goes up in two steps: createUpload makes the record, then putFile sends the bytes to the
 * url that record gives. Videos and documents each take one call instead.
 */
package attachments

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import upload.UploadRequest
import uploads.UploadResult

/** Uploads into a folder (e.g. "assignments"): a record first, then the file's bytes to its url. */
interface UploadApi {

    @POST("v1/folders/{folder_id}/uploads")
    suspend fun createUpload(@Path("folder_id") folderId: String, @Body request: UploadRequest): Response<UploadResult>

    /**
     * The absolute url of the upload record replaces the base url for this request.
     */
    @PUT
    suspend fun putFile(@Url url: String, @Body body: RequestBody): Response<Unit>

    @POST("v1/folders/{folder_id}/videos")
    suspend fun createVideo(@Path("folder_id") folderId: String, @Query("name") fileName: String): Response<UploadResult>

    /**
     * The document's bytes go in this same request; no separate put follows.
     */
    @POST("v1/folders/{folder_id}/documents")
    suspend fun uploadDocument(
        @Path("folder_id") folderId: String,
        @Query("name") fileName: String,
        @Body body: RequestBody
    ): Response<UploadResult>
}

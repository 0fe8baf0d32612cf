package attachments

import app.network.ResponseConverter
import app.network.getResource
import common.Resource
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import upload.UploadRequest
import uploads.UploadResult
import java.io.InputStream
import android.net.Uri
import android.webkit.MimeTypeMap
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Uploads of files attached to messages and assignments. The thread screen holds it; its upload
 * members come with the screens that call them.
 */
class AttachmentRepository(private val api: UploadApi) {

    /** Creates the upload record of a photo in the folder; its bytes follow with [uploadFile]. */
    fun upload(folderId: String, request: UploadRequest): Flow<Resource<UploadResult>> =
        object : ResponseConverter<UploadResult, UploadResult>() {
            override suspend fun fetch() = api.createUpload(folderId, request)
            override fun mapResponse(response: UploadResult?) = response!!
            override fun emptyResponse(response: UploadResult?) = UploadResult("", "", "", "", "", false)
            // Never cached, because each call creates a new upload record.
            override fun shouldCache() = false
        }.flow

    /**
     * Uploads files picked on the device into the folder, one after the other: each gets its upload
     * record, then its bytes (read from a file uri; other uris send the record only).
     */
    fun upload(folderId: String, uris: List<Uri?>): Flow<Resource<UploadResult>> = flow {
        // Null uris are skipped. Files go one at a time, each finished before the next starts.
        for (uri in uris.filterNotNull()) {
            val fileName = uri.lastPathSegment.orEmpty()
            // The extension is lower-cased first: "Photo.JPG" gives "image/jpeg". No extension, or
            // an unknown one, gives application/octet-stream.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase()) ?: "application/octet-stream"
            upload(folderId, UploadRequest(fileName, mimeType, uri.toString())).collect { result ->
                if (result is Resource.Success) {
                    val file = uri.path?.let(::File)?.takeIf { uri.scheme == "file" && it.exists() }
                    // The bytes go up before the Success is emitted, so collectors see it only
                    // after the file is sent.
                    uploadFile(result.data, file?.inputStream(), mimeType)
                }
                // Every state of the record call is passed on, Loading and Error included.
                emit(result)
            }
        }
    }

    /** Sends the file's bytes to the url of its upload record; a missing stream sends nothing. */
    suspend fun uploadFile(result: UploadResult, stream: InputStream?, contentType: String?) {
        // Reads the whole file into memory and closes the stream.
        val bytes = stream?.use { it.readBytes() } ?: return
        api.putFile(result.url(), bytes.toRequestBody(contentType?.toMediaTypeOrNull()))
    }

    suspend fun uploadVideo(folderId: String, fileName: String): Resource<UploadResult?> =
        getResource { api.createVideo(folderId, fileName) }

    suspend fun uploadDocument(folderId: String, fileName: String, stream: InputStream?, contentType: String?): Resource<UploadResult?> =
        getResource {
            // A null stream uploads an empty body.
            val bytes = stream?.use { it.readBytes() } ?: ByteArray(0)
            api.uploadDocument(folderId, fileName, bytes.toRequestBody(contentType?.toMediaTypeOrNull()))
        }
}

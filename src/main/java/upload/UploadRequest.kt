package upload

import com.google.gson.annotations.SerializedName

/** Asks for an upload record for a file before its bytes are sent. */
data class UploadRequest(
    @SerializedName("name") val fileName: String,
    @SerializedName("mime_type") val mimeType: String,
    @Transient val path: String
)

/*
 * Gson-mapped attachment; every field but isFlagged may be null, and isFlagged defaults to false
 * when built without it.
 */
package app.messagethread.dto

import com.google.gson.annotations.SerializedName

data class AttachmentDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("mimeType") val mimeType: String?,
    @SerializedName("altText") val altText: String?,
    @SerializedName("isFlagged") val isFlagged: Boolean = false
)

package com.branelor.materials.documents.provider.domain

import androidx.annotation.Keep
import app.media.MediaItemUI
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a response that leaves out a key still deserializes
 * instead of leaving a null in a non-null property.
 */
@Keep
data class DocumentsFile(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("file_name")
    val fileName: String = "",
    @SerializedName("file_size")
    val fileSize: String = "",
    @SerializedName("file_extension")
    val fileExtension: String = ""
) : MediaItemUI() {
    var icon: Int = 0
}

/*
 * Holds one document entry read from JSON by Gson, with each key mapped through its serialized
 * name. It overrides id and childFile from MediaItemUI and is Serializable, so it can be put in a
 * Bundle.
 */
package com.branelor.materials.documents.provider.domain

import androidx.annotation.Keep
import app.documents.model.MediaItemUI
import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
) : MediaItemUI(), Serializable {
    var icon: Int = 0
    @SerializedName("id")
    override var id: Long = -1L
    @SerializedName("child_file")
    override val childFile: Boolean = false
}

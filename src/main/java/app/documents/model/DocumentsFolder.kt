package app.documents.model

import androidx.annotation.Keep
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.google.gson.annotations.SerializedName

/**
 * A documents folder as the server sends it, with its sub-folders and files.
 */
@Keep
data class DocumentsFolder(
    @SerializedName("id")
    override var id: Long = 0L,
    @SerializedName("name")
    @JvmField val name: String = "",
    @SerializedName("item_count")
    @JvmField val itemCount: Int = 0,
    @SerializedName("child_file")
    override val childFile: Boolean = false,
    @SerializedName("root_directory")
    override val rootDirectory: Boolean = false,
    @SerializedName("folders")
    val folders: List<DocumentsFolder> = emptyList(),
    @SerializedName("files")
    val files: List<DocumentsFile> = emptyList()
) : DocumentsItem() {
    /** What the folder shows: its sub-folders, then its files. */
    val items: List<MediaItemUI> get() = folders + files
}

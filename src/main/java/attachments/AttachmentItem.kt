package attachments

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A file shown in a list or attached to a message: the url it is fetched from, its name and MIME type.
 */
@Keep
@Parcelize
data class AttachmentItem(
    val id: String = "",
    val url: String = "",
    val fileName: String = "",
    val type: String = "",
    val createdAt: String = "",
    val isFlagged: Boolean = false,
    /** A file picked on the device and not uploaded yet. */
    val uri: Uri? = null
) : Parcelable {
    /** Whether the file is being downloaded now; not part of the parcel or of equality. */
    @IgnoredOnParcel
    var isDownloading: Boolean = false

    /** What identifies a row of the composer's photos: the id once uploaded, else the local url. */
    val imageKey: String get() = id.ifEmpty { url }

    /** What identifies a row of the composer's documents: the id once uploaded, else the local url. */
    val documentKey: String get() = id.ifEmpty { url }
}

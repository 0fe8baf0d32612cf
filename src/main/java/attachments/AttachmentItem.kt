package attachments

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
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
) : Parcelable

/*
 * Holds a video's file name and optional content Uri for upload.
 */
package attachments

import android.net.Uri

data class VideoAttachment(
    val fileName: String = "",
    val uri: Uri? = null
)

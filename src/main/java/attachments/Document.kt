/*
 * Holds a document's file name and optional content Uri for upload.
 */
package attachments

import android.net.Uri

data class Document(
    val fileName: String = "",
    val uri: Uri? = null
)

/*
 * Maps a file extension to one of six icon drawables, falling back to a generic icon for unknown
 * or missing extensions.
 */
package app.documents

import android.widget.ImageView
import com.branelor.cleelumwa.R
import java.util.Locale

/**
 * The file types the documents screens know, by extension, and the icon each shows.
 */
object FileIcons {
    /**
     * Matching is exact, so entries must be lowercase and carry no leading dot.
     */
    @JvmField val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
    @JvmField val videoExtensions = listOf("mp4", "mov", "webm", "3gp", "mkv")
    @JvmField val audioExtensions = listOf("mp3", "wav", "m4a", "aac", "ogg")
    @JvmField val documentExtensions = listOf("pdf", "doc", "docx", "txt", "rtf")
    @JvmField val spreadsheetExtensions = listOf("xls", "xlsx", "csv")
    @JvmField val presentationExtensions = listOf("ppt", "pptx")

    @JvmStatic
    fun setFileIcon(view: ImageView, extension: String?) {
        // A null extension becomes empty, which matches no list and gets the generic icon.
        val type = extension.orEmpty().lowercase(Locale.getDefault())
        // Checks run in order; video and audio share one media icon, and "PDF" matches the
        // document icon after lowercasing.
        view.setImageResource(
            when (type) {
                in imageExtensions -> R.drawable.ic_file_image
                in videoExtensions, in audioExtensions -> R.drawable.ic_file_media
                in spreadsheetExtensions -> R.drawable.ic_file_spreadsheet
                in presentationExtensions -> R.drawable.ic_file_presentation
                in documentExtensions -> R.drawable.ic_file_document
                else -> R.drawable.ic_file_generic
            }
        )
    }
}

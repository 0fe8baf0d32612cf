/*
 * Rebuilds the detail screen's arguments from the bundle that ActionDocumentsFragmentToDetail
 * fills under the key "file".
 */
package app.documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.materials.documents.provider.domain.DocumentsFile

/** The document the detail screen shows ("file", required). */
data class DocumentsDetailFragmentArgs(val file: DocumentsFile) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsDetailFragmentArgs {
            // Set before reading, so the serialized file resolves with this app's classes.
            bundle.setClassLoader(DocumentsDetailFragmentArgs::class.java.classLoader)
            // A null here throws rather than yielding arguments without a file.
            val file = bundle.getSerializable("file") as DocumentsFile?
                ?: throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            return DocumentsDetailFragmentArgs(file)
        }
    }
}

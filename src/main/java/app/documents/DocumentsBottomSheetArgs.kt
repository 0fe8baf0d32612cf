/*
 * Reads the actions sheet's required file argument back from a navigation bundle.
 */
package app.documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.materials.documents.provider.domain.DocumentsFile

/** The document the actions sheet acts on ("file", required). */
data class DocumentsBottomSheetArgs(val file: DocumentsFile) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsBottomSheetArgs {
            // The class loader lets the bundle deserialize the app's DocumentsFile class.
            bundle.setClassLoader(DocumentsBottomSheetArgs::class.java.classLoader)
            // A missing key or a null value fails fast with IllegalArgumentException.
            val file = bundle.getSerializable("file") as DocumentsFile?
                ?: throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            return DocumentsBottomSheetArgs(file)
        }
    }
}

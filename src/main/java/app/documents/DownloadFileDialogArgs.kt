/*
 * Navigation arguments for the download dialog, rebuilt from a Bundle. A missing or null "file"
 * entry is rejected with an exception, and "share_file" defaults to false when absent.
 */
package app.documents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.provider.domain.DocumentsFile
import java.io.Serializable

data class DownloadFileDialogArgs(
    val file: DocumentsFile,
    val shareFile: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadFileDialogArgs {
            // Sets the class loader so the stored DocumentsFile can be unmarshalled.
            bundle.setClassLoader(DownloadFileDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("file")) {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            // Checks the declared type, not the stored value, so it gives the same answer on every
            // call.
            if (!Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java) &&
                !Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)
            ) {
                throw UnsupportedOperationException(DocumentsFile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val file = bundle.get("file") as DocumentsFile?
            if (file == null) throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
            return DownloadFileDialogArgs(file = file, shareFile = if (bundle.containsKey("share_file")) bundle.getBoolean("share_file") else false)
        }
    }
}

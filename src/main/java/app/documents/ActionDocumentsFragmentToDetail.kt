package app.documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.provider.domain.DocumentsFile
import java.io.Serializable

/**
 * Navigation action from the documents list to the document's detail, carrying the file.
 */
data class ActionDocumentsFragmentToDetail(val file: DocumentsFile) : NavDirections {
    override val actionId = R.id.action_documentsFragment_to_documentsDetailFragment
    /**
     * The "file" key must match the key DocumentsDetailFragmentArgs.fromBundle reads. The cast
     * throws unless DocumentsFile is Serializable.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("file", file as Serializable) }
}

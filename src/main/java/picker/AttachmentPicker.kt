package picker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * Opens the system picker for files (any type), its result coming back to [Fragment.onActivityResult]
 * under [requestCode]; with [allowCamera] a photo may be taken instead, with [allowMultiple] up to
 * [maxSelection] files may be picked at once.
 */
@Suppress("DEPRECATION")
fun Fragment.openAttachmentPicker(allowCamera: Boolean, allowMultiple: Boolean, maxSelection: Int, requestCode: Int) {
    val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        // Only files that can be opened as a stream are offered.
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
        // With maxSelection 1 or less, only one file can be picked even when allowMultiple is
        // true.
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple && maxSelection > 1)
    }
    val intent = if (allowCamera) {
        // The camera appears as an extra entry of the chooser, beside the document picker.
        Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
    } else {
        pick
    }
    startActivityForResult(intent, requestCode)
}

package app.imageedit

import com.branelor.image_editor.ImageEditorActivity

/**
 * Opens the camera or the gallery for the source picked in the photo source dialog.
 */
class PhotoSourceSelectionHandler(private val activity: ImageEditorActivity) : (PhotoSourceDialog.PhotoSource) -> Unit {

    override fun invoke(source: PhotoSourceDialog.PhotoSource) {
        // Stored on the activity before the launcher starts the intent built for that source.
        activity.image = source
        activity.resultLauncher.launch(activity.buildIntent(source))
    }
}

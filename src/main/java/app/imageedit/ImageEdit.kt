package app.imageedit

import java.io.Serializable

/**
 * One image of the editor: the file it lives in and the caption written for it. Returned to the
 * caller in the "images" extra, so it is serializable.
 */
data class ImageEdit(
    val imagePath: String,
    var imageDescription: String = ""
) : Serializable

package images

/** A picked photo, by its local path. */
data class ImageAttachment(
    val path: String = ""
)

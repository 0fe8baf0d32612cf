package gallery

/**
 * The images a gallery opens with and the one shown first.
 */
class GalleryImages(val images: Array<String>, val position: Int)

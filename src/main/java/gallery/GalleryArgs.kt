package gallery

import android.os.Bundle

class GalleryArgs(
    private val actionId: Int,
    private val images: Array<String>,
    private val position: Int
) : c1.u_2 {
    override fun b(): Int = actionId

    /**
     * Packs the images and position under the keys "images" and "position".
     */
    override fun a(): Bundle {
        val args = GalleryImages(images, position)
        val result = Bundle()
        result.putStringArray("images", args.images)
        result.putInt("position", args.position)
        return result
    }
}

/*
 * Navigation action that carries the gallery's image URLs under "images" and the starting position
 * under "position", in a new Bundle on each read.
 */
package gallery

import android.os.Bundle
import androidx.navigation.NavDirections

class GalleryArgs(
    override val actionId: Int,
    private val images: Array<String>,
    private val position: Int
) : NavDirections {
    override val arguments: Bundle get() {
        val args = GalleryImages(images, position)
        val result = Bundle()
        result.putStringArray("images", args.images)
        result.putInt("position", args.position)
        return result
    }
}

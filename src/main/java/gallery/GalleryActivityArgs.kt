/*
 * Gallery arguments carried in a Bundle: toBundle writes the image array under "images" and the
 * start index under "position", and fromBundle reads them back under the same keys.
 */
package gallery

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The gallery's arguments: the image URLs ("images") and the one to open at ("position").
 */
data class GalleryActivityArgs(
    val images: Array<String>,
    val startIndex: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("images", this.images)
        result.putInt("position", this.startIndex)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryActivityArgs {
            bundle.setClassLoader(GalleryActivityArgs::class.java.classLoader)
            val __images: Array<String>?
            if (bundle.containsKey("images")) {
                __images = bundle.getStringArray("images")
                if (__images == null) {
                    throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            // position is optional: a bundle without it opens at index 0, while one built by
            // toBundle with startIndex 3 gives back 3.
            val __startIndex: Int = if (bundle.containsKey("position")) bundle.getInt("position") else 0
            return GalleryActivityArgs(__images, __startIndex)
        }
    }
}

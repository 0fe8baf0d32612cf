package gallery

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A row's tap opens the gallery at the tapped image: the position the feeds send is the one the
 * gallery starts at.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryArgsTest {
    @Test
    fun theGalleryStartsAtTheTappedImage() {
        val images = arrayOf("a.png", "b.png", "c.png")
        val args = GalleryActivityArgs.fromBundle(GalleryArgs(1, images, 2).arguments)
        assertEquals(2, args.startIndex)
        assertArrayEquals(images, args.images)
    }
}

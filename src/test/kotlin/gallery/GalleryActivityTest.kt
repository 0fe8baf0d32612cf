/*
 * Starts GalleryActivity with an intent holding three image URLs and starting index 2 from
 * GalleryActivityArgs. It drives the activity through setup and idles the main looper so posted
 * work runs. It then checks the pager's current item and the counter text.
 */
package gallery

import android.content.Intent
import com.branelor.gallery.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The gallery opens on the tapped image with its counter, through Glide's generated request
 * manager (the activity casts to it).
 */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    @Test
    fun opensAtTheTappedImageWithItsCounter() {
        val images = arrayOf("http://localhost/a.png", "http://localhost/b.png", "http://localhost/c.png")
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtras(GalleryActivityArgs(images, 2).toBundle())
        // setup takes the activity through create, start and resume; idling the main looper
        // afterwards runs anything the activity posted.
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.binding.viewPager.currentItem)
        // The counter is one-based: index 2 of three images reads "3 of 3".
        assertEquals("3 of 3", activity.binding.counterText.text.toString())
    }
}

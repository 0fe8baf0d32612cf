/*
 * Inflates live_feed_list_item against a detached FrameLayout so the view gets that parent's
 * layout params. It wraps the view in a FeedViewHolder and binds a LiveFeedItem carrying the given
 * media and image callback. The height tests compare the pager's layout height with the first
 * image's aspect ratio at the system screen width, and with the 160 and 400 dp clamps. The tap
 * test binds one image page by hand and clicks it.
 */
package feed

import android.content.res.Resources
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.observers.LiveFeedAdapter
import app.ui.dpToPx
import com.branelor.cleelumwa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A live-feed row: its media pager takes the first image's shape at the screen's width, kept
 * between 160 and 400 dp, and a tapped image hands the row's images and its position on.
 */
@RunWith(RobolectricTestRunner::class)
class LiveFeedCarouselTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply {
        setTheme(R.style.AppTheme)
    }

    private fun row(vararg media: MediaItem, onImages: (Array<String>, Int) -> Unit = { _, _ -> }): LiveFeedAdapter.FeedViewHolder {
        val parent = FrameLayout(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.live_feed_list_item, parent, false)
        return LiveFeedAdapter.FeedViewHolder(view).apply {
            bind(LiveFeedItem(id = 1, title = "Robotics", body = "Regional finals", author = "Coach Kim", media = media.toList()), onImages)
        }
    }

    private val screenWidth get() = Resources.getSystem().displayMetrics.widthPixels

    @Test
    fun thePagerTakesTheFirstImagesShapeAtTheScreenWidth() {
        // 3:2 at the screen width stays inside the bounds on the default test screen.
        val holder = row(MediaItem(url = "https://img/1.jpg", widthPx = 900, heightPx = 600))
        // Height scales with width: a 1080 px screen would give 1080 / 900 * 600 = 720 px,
        // truncated by toInt.
        val expected = (screenWidth.toFloat() / 900 * 600).toInt()
        // check guards the premise: if the test screen pushes the expected value past a clamp, the
        // test fails here instead of on the assertion.
        check(expected in 160.dpToPx()..400.dpToPx())
        assertEquals(expected, holder.binding.viewPager.layoutParams.height)
        assertEquals("Robotics", holder.binding.title.text.toString())
        assertEquals(1, holder.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun aTallImageIsClampedTo400dpAndAWideOneTo160dp() {
        // At ten times the screen width, a 100 by 1000 image overshoots 400 dp. At a fortieth of
        // the screen width, a 4000 by 100 image falls below 160 dp.
        val tall = row(MediaItem(url = "https://img/tall.jpg", widthPx = 100, heightPx = 1000))
        assertEquals(400.dpToPx(), tall.binding.viewPager.layoutParams.height)

        val wide = row(MediaItem(url = "https://img/wide.jpg", widthPx = 4000, heightPx = 100))
        assertEquals(160.dpToPx(), wide.binding.viewPager.layoutParams.height)
    }

    @Test
    fun aTappedImageReportsAllImagesOfThePostAndItsPosition() {
        var tapped: Pair<List<String>, Int>? = null
        val holder = row(
            MediaItem(url = "https://img/a.jpg"), MediaItem(url = "https://img/b.jpg"),
            onImages = { images, position -> tapped = images.toList() to position }
        )
        val pager = holder.binding.viewPager
        val parent = FrameLayout(activity)
        val images = pager.adapter!!
        val second = images.createViewHolder(parent, 0)
        // The adapter is typed with a star projection, which accepts no holder argument, so it is
        // cast before bindViewHolder can be called.
        @Suppress("UNCHECKED_CAST")
        (images as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)
            .bindViewHolder(second, 1)
        // Lets work posted during binding run before the click.
        shadowOf(Looper.getMainLooper()).idle()
        second.itemView.performClick()
        assertEquals(listOf("https://img/a.jpg", "https://img/b.jpg") to 1, tapped)
    }
}

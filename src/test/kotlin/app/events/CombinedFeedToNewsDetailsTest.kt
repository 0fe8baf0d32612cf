package app.events

import com.branelor.media.news.ui.model.NewsUI
import news.viewmodel.NewsDetailsArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An article tapped in the combined feed reaches the details screen under the key it reads.
 */
@RunWith(RobolectricTestRunner::class)
class CombinedFeedToNewsDetailsTest {
    @Test
    fun theDetailsScreenReadsTheTappedArticle() {
        val article = NewsUI(id = 7, title = "Bake sale")
        val args = NewsDetailsArgs.fromBundle(ActionCombinedFeedToNewsDetailsFragment(article).arguments)
        assertEquals(7L, args.article.id)
    }
}

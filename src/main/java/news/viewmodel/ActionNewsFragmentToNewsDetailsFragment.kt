package news.viewmodel

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.media.news.ui.model.NewsUI

/**
 * Navigation action from the news list to an article, carrying the article.
 */
data class ActionNewsFragmentToNewsDetailsFragment(val article: NewsUI) : NavDirections {
    /**
     * The navigation graph action that this direction fires.
     */
    override val actionId: Int = R.id.action_newsFragment_to_newsDetailsFragment

    /**
     * Built anew on each read, under the "article" key that NewsDetailsArgs.fromBundle reads.
     */
    override val arguments: Bundle
        get() = NewsDetailsArgs(article).toBundle()
}

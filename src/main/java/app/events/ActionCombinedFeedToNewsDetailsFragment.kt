package app.events

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.media.news.ui.model.NewsUI
import java.io.Serializable

/**
 * Navigation action from the combined feed to news details, carrying the selected article.
 */
data class ActionCombinedFeedToNewsDetailsFragment(val newsArticle: NewsUI): NavDirections {
    override val actionId = R.id.action_combinedFeed_to_newsDetailsFragment
    override val arguments: Bundle get() {
        val result = Bundle()
        // The article is stored under "article", the key the details screen reads, as a Parcelable when NewsUI implements it,
        // otherwise as a Serializable.
        if (android.os.Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putParcelable("article", newsArticle as android.os.Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putSerializable("article", newsArticle as Serializable)
        } else {
            // Thrown when NewsUI is neither Parcelable nor Serializable, so the article cannot be
            // put into the Bundle.
            throw UnsupportedOperationException(NewsUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}

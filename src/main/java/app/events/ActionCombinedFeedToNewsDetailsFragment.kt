package app.events

import android.os.Bundle
import app.utils.u_2
import com.branelor.cleelumwa.R
import com.branelor.media.news.ui.model.NewsUI
import java.io.Serializable

/**
 * Navigation action from the combined feed to news details, carrying the selected article.
 */
data class ActionCombinedFeedToNewsDetailsFragment(val newsArticle: NewsUI): u_2 {
    val actionId = R.id.action_combinedFeed_to_newsDetailsFragment
    override fun a(): Bundle {
        val result = Bundle()
        // The article is stored under "newsArticle" as a Parcelable when NewsUI implements it,
        // otherwise as a Serializable.
        if (android.os.Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putParcelable("newsArticle", newsArticle as android.os.Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putSerializable("newsArticle", newsArticle as Serializable)
        } else {
            // Thrown when NewsUI is neither Parcelable nor Serializable, so the article cannot be
            // put into the Bundle.
            throw UnsupportedOperationException(NewsUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun b(): Int {
        return actionId
    }
}

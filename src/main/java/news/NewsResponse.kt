package news

import app.meta.Meta
import com.branelor.media.news.provider.domain.models.NewsArticle
import com.google.gson.annotations.SerializedName

/**
 * One page of a section's news; both fields stay null when the payload omits them.
 */
class NewsResponse {

    /**
     * Null, not empty, when the payload has no "news" key.
     */
    @SerializedName("news")
    val news: List<NewsArticle>? = null

    /**
     * Paging details of the page; null when the payload omits them.
     */
    @SerializedName("meta")
    val meta: Meta? = null
}

/**
 * The articles of one page, the page's number and the number of pages.
 */
class NewsPage(
    val items: List<com.branelor.media.news.ui.model.NewsUI> = emptyList(),
    val offset: Int = 1,
    val limit: Int = 1
)

package cb

import com.branelor.media.news.provider.domain.models.NewsArticle
import com.branelor.media.news.ui.model.NewsUI

/**
 * Turns the server's articles into the rows the news screens show; missing text becomes "".
 */
class NewsMapper {
    /**
     * id, title and content pass through as they are; every other field becomes empty when the
     * article lacks it.
     */
    fun map(article: NewsArticle): NewsUI = NewsUI(
        id = article.id,
        title = article.title,
        content = article.content,
        content_text = article.content_text.orEmpty(),
        time_ago = article.time_ago.orEmpty(),
        author = article.author.orEmpty(),
        author_avatar = article.author_avatar.orEmpty(),
        cover_image = article.cover_image.orEmpty(),
        link = article.link.orEmpty(),
        gallery_images = article.gallery_images.orEmpty()
    )
}

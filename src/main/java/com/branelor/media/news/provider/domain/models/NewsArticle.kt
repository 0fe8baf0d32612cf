/*
 * Holds one news article as nullable, mutable fields and passes its id to IdentifiedItem, while
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.branelor.media.news.provider.domain.models

import androidx.annotation.Keep
import app.common.model.IdentifiedItem
import java.util.Objects

@Keep
class NewsArticle(
    var id: Long = 0L,
    var title: String? = null,
    var content: String? = null,
    var content_text: String? = null,
    var time_ago: String? = null,
    var author: String? = null,
    var author_avatar: String? = null,
    var cover_image: String? = null,
    var link: String? = null,
    var gallery_images: List<String>? = null
) : IdentifiedItem(id) {

    /**
     * Equality is by value over id and the eight string fields, and gallery_images is not
     * compared. The javaClass check means an instance of a subclass never equals a NewsArticle.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!(other as NewsArticle).let {
                id == it.id &&
                        title == it.title &&
                        content == it.content &&
                        content_text == it.content_text &&
                        time_ago == it.time_ago &&
                        author == it.author &&
                        author_avatar == it.author_avatar &&
                        cover_image == it.cover_image &&
                        link == it.link
            }) return false
        return true
    }

    /**
     * Hashes the same nine fields that equals compares, so equal articles get equal hashes.
     * Because every field is a var, changing one also changes the hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            title,
            content,
            content_text,
            time_ago,
            author,
            author_avatar,
            cover_image,
            link
        )
    }
}

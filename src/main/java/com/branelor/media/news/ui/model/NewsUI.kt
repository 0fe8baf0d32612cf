/*
 * Holds one news item's display fields, all mutable with defaults so it can be built empty; title
 * and content may be null, and id is passed to IdentifiedItem.
 */
package com.branelor.media.news.ui.model

import androidx.annotation.Keep
import app.common.model.IdentifiedItem

@Keep
class NewsUI(
    var id: Long = 0,
    var title: String? = "",
    var content: String? = "",
    var content_text: String = "",
    var time_ago: String = "",
    var author: String = "",
    var author_avatar: String = "",
    var cover_image: String = "",
    var link: String = "",
    var gallery_images: List<String> = emptyList()
) : IdentifiedItem(id)

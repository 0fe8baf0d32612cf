/*
 * Gson models for one combined feed page: its elements with the paging meta, each element carrying
 * the fields of either kind of post, and each media entry its URL, caption, size and time.
 */
package app.feeds.model

import app.meta.Meta
import com.google.gson.annotations.SerializedName

/**
 * A page of a combined feed: news articles and live feed posts in one list, told apart by type.
 */
data class CombinedFeedsResponse(
    @SerializedName("combined_feeds") val items: List<CombinedFeedElement>? = null,
    @SerializedName("meta") val meta: Meta? = null
)

/**
 * Every constructor parameter has a default, so a field absent from the JSON reads as 0 for id and
 * null for every other field.
 */
data class CombinedFeedElement(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("content_text") val contentText: String? = null,
    @SerializedName("time_ago") val timeAgo: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("author_avatar") val authorAvatar: String? = null,
    @SerializedName("cover_image") val coverImage: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("gallery_images") val galleryImages: List<String>? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("media") val media: List<CombinedFeedMedia>? = null
)

/**
 * Width and height stay null when the server omits them, so a media entry may come with no size at
 * all.
 */
data class CombinedFeedMedia(
    @SerializedName("url") val url: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)

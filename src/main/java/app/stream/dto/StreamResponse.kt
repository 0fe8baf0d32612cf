/*
 * Holds one page of a class's stream: its posts, page tokens for both directions, and a range with
 * page and item totals. Each post keeps its details as a raw JSON tree, to be read once its type
 * string is known.
 */
package app.stream.dto

import com.google.gson.JsonElement

data class StreamResponse(
    val range: RangeDto? = null,
    val items: List<StreamItemDto>? = null,
    val nextPageToken: String? = null,
    val previousToken: String? = null
)

/**
 * Both totals are Long values and are null when absent.
 */
data class RangeDto(val pages: Long? = null, val total: Long? = null)

/**
 * One post; [message] holds the details of its [type] (ItemDetailsDto).
 */
data class StreamItemDto(
    val id: String? = null,
    val type: String? = null,
    val message: JsonElement? = null,
    val streamObjectId: String? = null,
    val classId: String? = null,
    val districtId: String? = null,
    val postedBy: PostedByDto? = null,
    val term: String? = null
)

data class PostedByDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val staffId: String? = null,
    val avatarUrl: String? = null
)

data class AttachmentDto(
    val name: String? = null,
    val url: String? = null,
    val type: String? = null,
    val extension: String? = null,
    val id: String? = null,
    val isDownloadable: Boolean? = null
)

package app.meta

import com.google.gson.annotations.SerializedName

/**
 * The paging part of a list response.
 */
data class Meta(
    @SerializedName("current_page") val currentPage: Int? = null,
    @SerializedName("next_page") val nextPage: Int? = null,
    @SerializedName("prev_page") val prevPage: Int? = null,
    @SerializedName("total_pages") val totalPages: Int? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null
)

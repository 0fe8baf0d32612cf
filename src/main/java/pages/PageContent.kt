package pages

import com.google.gson.annotations.SerializedName

/** A page of a pages section: its tab title and its content, a URL or HTML. */
data class PageContent(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = ""
)

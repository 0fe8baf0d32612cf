/*
 * Body of getPages: the section's pages, empty by default.
 */
package pages

import com.google.gson.annotations.SerializedName

data class PagesResponse(
    @SerializedName("pages")
    val pages: List<PageContent> = emptyList()
)

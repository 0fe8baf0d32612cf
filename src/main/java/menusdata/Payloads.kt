package menusdata

import app.menu.Menu
import app.menu.MenuLabel
import com.google.gson.annotations.SerializedName

/**
 * One page of a dining section's menus, with the header (title, disclaimer, statement link) the
 * section shows above them.
 */
class Payloads(
    @SerializedName("menus") val menus: List<Menu>? = null,
    @SerializedName("header") val header: MenuLabel? = null,
    @SerializedName("meta") val meta: PageMeta? = null
)

/**
 * The defaults (page 1 of 1) describe a single page.
 */
class PageMeta(
    @SerializedName("current_page") val currentPage: Int = 1,
    @SerializedName("total_pages") val totalPages: Int = 1
)

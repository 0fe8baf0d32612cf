/*
 * Holds optional title, subtitle, disclaimer and url strings, each defaulting to null.
 */
package app.menu

class MenuLabel(
    val title: String? = null,
    val subtitle: String? = null,
    val disclaimer: String? = null,
    val url: String? = null,
)

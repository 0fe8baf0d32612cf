package app.pages

/** A tab of the pages screen. */
data class PageTab(val title: String)

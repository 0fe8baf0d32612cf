/*
 * Pairs a list of identified items with page and item totals.
 */
package app.common.model

data class CombinedFeedList(
    val elements: List<IdentifiedItem> = listOf(),
    val totalPages: Int = 1,
    var totalCount: Int = 20,
)

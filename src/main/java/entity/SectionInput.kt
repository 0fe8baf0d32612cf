package entity

/**
 * A section to store together with its filters.
 */
data class SectionInput(
    val section: Section,
    val filters: List<Filter>
)

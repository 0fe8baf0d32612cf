package entity

/**
 * A school to store together with its sections (each with its filters).
 */
data class FilterInput(
    val school: School,
    val sections: List<SectionInput>
)

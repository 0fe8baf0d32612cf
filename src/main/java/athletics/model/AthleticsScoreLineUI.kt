/*
 * Holds one line of score text, with a flag marking whether it is the primary line.
 */
package athletics.model

data class AthleticsScoreLineUI(
    val id: String,
    val isPrimary: Boolean,
    val text: String
)

/*
 * Carries display data for one scheduled athletics event: teams and scores, an address with
 * coordinates kept as strings, and the date split into text parts. Scores are shown either as a
 * versus pair or as a list of score lines.
 */
package athletics.model

/**
 * Every constructor field has a default. Because selected is declared in the body, equals,
 * hashCode, copy and toString ignore it. Each instance gets its own new scoreLines list.
 */
data class AthleticsScoreScheduleUI(
    // Common Attributes
    val id: Long? = 0L,
    val awayScore: String? = null,
    val awayTeam: String? = null,
    val homeScore: String? = null,
    val homeTeam: String? = null,
    val title: String? = null,
    val address: String? = null,

    // Times and Dates
    val formattedDate: String? = null,
    val day: String? = null,
    val month: String? = null,
    val year: String? = null,
    val time: String? = null,

    val latitude: String? = null,
    val longitude: String? = null,
    // First scoring model
    val isVersus: Boolean = false,

    // Second Scoring Model (Multiple Lines)
    val multiLine: Boolean = false,
    val scoreLines: MutableList<AthleticsScoreLineUI> = mutableListOf()
) {
    // Selection
    var selected: Boolean = false
}

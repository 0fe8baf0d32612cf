package athletics.model

import com.google.gson.annotations.SerializedName

/**
 * A game or meet as the server lists it: a team against an opponent, or a named event, with its
 * place; date is "yyyy-MM-dd".
 */
data class AthleticsScoreSchedule(
    @JvmField @SerializedName("id") val id: Long = 0L,
    @JvmField @SerializedName("team_id") val teamId: Long = 0L,
    @JvmField @SerializedName("team_name") val teamName: String = "",
    @JvmField @SerializedName("opponent_name") val opponentName: String = "",
    @JvmField @SerializedName("has_opponent") val hasOpponent: Boolean = false,
    @JvmField @SerializedName("event_name") val eventName: String = "",
    @JvmField @SerializedName("date") val date: String = "",
    @JvmField @SerializedName("time") val time: String = "",
    @JvmField @SerializedName("location") val location: String = "",
    @JvmField @SerializedName("details") val details: String? = null,
    @JvmField @SerializedName("team_score") val teamScore: String? = null,
    @JvmField @SerializedName("opponent_score") val opponentScore: String? = null,
    @JvmField @SerializedName("latitude") val latitude: String = "",
    @JvmField @SerializedName("longitude") val longitude: String = ""
)

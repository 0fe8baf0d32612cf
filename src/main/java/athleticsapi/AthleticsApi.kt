package athleticsapi

import app.meta.Meta
import athletics.model.AthleticsScoreSchedule
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the athletics schedule. A non-2xx reply comes back as a Response to check,
 * not as an exception.
 */
interface AthleticsApi {
  /**
   * One page of the section's games in date order, of the teams given as a bracketed id list and of
   * one day ("yyyy-MM-dd") when given; null values are left out of the URL.
   */
  @GET("v2/s/[section_id]/athletics.json")
  suspend fun fetchSchedule(
    @Query("team_ids") teamIds: String?,
    @Query("date") date: String?,
    @Query("page_no") page: Int?,
    @Query("page_size") page_size: Int?
  ): Response<AthleticsScheduleResponse>
}

/**
 * One page of the schedule reply. games and meta are null when the server leaves them out.
 */
data class AthleticsScheduleResponse(
  @SerializedName("games") val games: List<AthleticsScoreSchedule>? = null,
  @SerializedName("meta") val meta: Meta? = null
)

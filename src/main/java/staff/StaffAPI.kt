package staff

import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit service for the staff directory. Response carries non-2xx replies instead of throwing.
 */
interface StaffAPI {
  /**
   * The whole directory of the section shown, with the departments it can be filtered by.
   */
  @GET("v2/s/[section_id]/staff.json")
  suspend fun fetchStaff(): Response<StaffResponse>
}

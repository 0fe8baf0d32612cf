package app.calendar.api

import app.events.data.EventsListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CalendarApi {
  /**
   * The dates of one year that have events, as the keys of meta.keys; ids is a bracketed list of
   * calendar ids, and a null value (left out of the URL) means every calendar of the section.
   */
  @GET("v2/s/[section_id]/calendar_keys.json")
  suspend fun fetchPage(
    @Query("ids") ids: String?,
    @Query("offset") offset: Int
  ): CalendarKeyResponse?

  /**
   * One page of the section's events, of one calendar and one day ("yyyy-MM-dd") when given.
   */
  @GET("v2/s/[section_id]/events.json")
  suspend fun fetchEvents(
    @Query("calendar_id") calendarId: Long?,
    @Query("date") date: String?,
    @Query("page_no") page: Int?,
    @Query("page_size") page_size: Int?
  ): Response<EventsListResponse>
}

/*
 * Retrofit service that fetches one page of menus. Retrofit leaves null query values out of the
 * URL.
 */
package menus

import menusdata.Payloads
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DiningAPI {
  @GET("v2/s/[section_id]/menus.json")
  suspend fun fetchMenus(
    @Query("query_id") query_id: Long?,
    @Query("page_no") page: Int?,
    @Query("page_size") page_size: Int?
  ): Response<Payloads>
}

package news

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Remote news of a section; both paging query values may be left null.
 */
interface NewsApi {
    /**
     * The news articles of the section being shown, a page at a time; Retrofit leaves out a null
     * parameter.
     */
    @GET("v2/s/[section_id]/news.json")
    suspend fun fetchNews(
        @Query("page_no") page: Int?, @Query("page_size") page_size: Int?
    ): Response<NewsResponse>
}

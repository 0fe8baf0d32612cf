package db

import app.network.ResponseConverter
import cb.NewsMapper
import com.branelor.media.news.ui.model.NewsUI
import common.Resource
import kotlinx.coroutines.flow.Flow
import news.NewsApi
import news.NewsPage
import news.NewsResponse
import pagination.BaseListDataSource

/**
 * Pages of the section's news from the server; the page number and count come from the
 * response's meta.
 */
class NewsDataSource(
    private val api: NewsApi,
    private val mapper: NewsMapper
) : BaseListDataSource<NewsPage, NewsUI>() {

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<NewsPage>> =
        object : ResponseConverter<NewsResponse, NewsPage>() {
            // The page and size go to the server as given.
            override suspend fun fetch(): Any = api.fetchNews(page, pageSize)

            // Missing news gives an empty list; missing meta falls back to the requested page for
            // both numbers, so page 3 gives 3 and 3.
            override fun mapResponse(response: NewsResponse?): NewsPage = NewsPage(
                response?.news.orEmpty().map(mapper::map),
                response?.meta?.currentPage ?: page,
                response?.meta?.totalPages ?: page
            )

            override fun emptyResponse(response: NewsResponse?): NewsPage = NewsPage()

            override fun shouldCache(): Boolean = false
        }.flow

    override fun mapToItems(data: NewsPage): List<NewsUI> = data.items
    override fun extractLimit(data: NewsPage): Int = data.limit
    override fun extractOffset(data: NewsPage): Int = data.offset
}

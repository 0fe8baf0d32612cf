package db

import cb.NewsMapper
import com.branelor.media.news.ui.model.NewsUI
import news.NewsApi
import pagination.BaseDataSourceFactory

class NewsDataSourceFactory(
    private val api: NewsApi,
    private val mapper: NewsMapper
) : BaseDataSourceFactory<NewsUI>() {

    /**
     * Each call builds a new NewsDataSource that shares the same api and mapper.
     */
    override fun createDataSource(): NewsDataSource = NewsDataSource(api, mapper)
}

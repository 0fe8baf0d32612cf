/*
 * Fetches one live-feed page through the remote source's API and turns the response into a
 * LiveFeedPage. Absent text becomes an empty string and an absent media width or height becomes
 * 400. Paging values come from the source's mapper, and shouldCache reports false.
 */
package app.data.remote

import dtos.FeedResponse
import extensions.toTimestamp
import app.network.ResponseConverter
import feed.LiveFeedItem
import models.LiveFeedPage
import feed.MediaItem

class PageFetcher(
  private val source: RemoteSource,
  private val page: Int,
  private val cursor: Long?,
  private val pageSize: Int
) : ResponseConverter<FeedResponse?, LiveFeedPage>() {

  override fun shouldCache(): Boolean = false

  /**
   * filterId is read when fetch runs, so a filter change before the call applies to it.
   */
  override suspend fun fetch() = source.api.fetchFeed(cursor, pageSize, page, source.filterId)

  public override fun mapResponse(raw: FeedResponse?): LiveFeedPage {
    // A null response or null item list gives an empty list rather than failing.
    val items = raw?.items()?.map { it ->
      LiveFeedItem(
        postedMillis = it.createdAt().toTimestamp(),
        title = it.title() ?: "",
        body = it.body() ?: "",
        author = it.author() ?: "",
        link = it.link() ?: "",
        media = it.media()?.map { media ->
          MediaItem(
            timestamp = media.createdAt().toTimestamp(),
            url = media.url() ?: "",
            caption = media.caption() ?: "",
            widthPx = media.width() ?: 400,
            heightPx = media.height() ?: 400
          )
        } ?: emptyList()
      )
    } ?: emptyList()

    // A null response gives a null cursor and an item count of 0, both passed to the mapper with
    // the requested page.
    val meta = source.mapper.mapPage(raw?.nextCursor(), items.size, page)
    return LiveFeedPage(items, meta.nextPage, meta.totalPages)
  }

  override fun emptyResponse(response: FeedResponse?): LiveFeedPage {
    return LiveFeedPage()
  }
}

/*
 * Loads a schedule of games page by page and turns each game into a list row. SelectionAdapter
 * builds one AthleticsDataSource per load from its current ids and date. Every page that source
 * maps is also written into the adapter's games map, so a shown game can be looked up by id.
 */
package app.selection

import app.meta.Meta
import app.network.ResponseConverter
import athletics.model.AthleticsScoreLineUI
import athletics.model.AthleticsScoreSchedule
import athletics.model.AthleticsScoreScheduleUI
import athleticsapi.AthleticsApi
import athleticsapi.AthleticsScheduleResponse
import common.Resource
import kotlinx.coroutines.flow.Flow
import pagination.BaseDataSourceFactory
import pagination.BaseListDataSource
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Creates the athletics data source for the teams in [items] (all of the section's games when none
 * is chosen) and the day in [date]; change them, then refresh to load again. Keeps the games it
 * loaded by id, for sharing one and for directions to it.
 */
class SelectionAdapter(internal val api: AthleticsApi) : BaseDataSourceFactory<AthleticsScoreScheduleUI>() {

    val items = mutableListOf<Long>()
    var date: String? = null
    /**
     * Keyed by game id; a game that appears again overwrites its earlier entry. Being a concurrent
     * map, it can be read and written from different threads without a lock.
     */
    val games: MutableMap<Long, AthleticsScoreSchedule> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Captures the ids and date at this moment, so later edits take effect only on the next
     * source. Ids 3 and 7 are sent as "[3,7]", and an empty list is sent as null.
     */
    override fun createDataSource(): BaseListDataSource<*, AthleticsScoreScheduleUI> =
        AthleticsDataSource(this, items.takeIf { it.isNotEmpty() }?.joinToString(",", "[", "]"), date)
}

class AthleticsDataSource(
    private val selection: SelectionAdapter,
    private val teamIds: String?,
    private val date: String?
) : BaseListDataSource<AthleticsScheduleResponse, AthleticsScoreScheduleUI>() {

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<AthleticsScheduleResponse>> =
        object : ResponseConverter<AthleticsScheduleResponse, AthleticsScheduleResponse>() {
            override suspend fun fetch(): Any? = selection.api.fetchSchedule(teamIds, date, page, pageSize)
            // A null body becomes an empty response instead of an error.
            override fun mapResponse(response: AthleticsScheduleResponse?): AthleticsScheduleResponse = response ?: AthleticsScheduleResponse()
            override fun emptyResponse(response: AthleticsScheduleResponse?): AthleticsScheduleResponse = AthleticsScheduleResponse()
            override fun shouldCache(): Boolean = false
        }.flow

    override fun mapToItems(data: AthleticsScheduleResponse): List<AthleticsScoreScheduleUI> =
        data.games.orEmpty().map { game -> selection.games[game.id] = game; toUI(game) }

    /**
     * A missing meta, or a missing field inside it, counts as 0 for both the page total and the
     * current page.
     */
    override fun extractLimit(data: AthleticsScheduleResponse): Int = (data.meta ?: Meta()).totalPages ?: 0
    override fun extractOffset(data: AthleticsScheduleResponse): Int = (data.meta ?: Meta()).currentPage ?: 0

    private fun toUI(game: AthleticsScoreSchedule): AthleticsScoreScheduleUI {
        // A null or unparsable date gives a null day, so every format below returns null and
        // formattedDate falls back to the raw string.
        val day = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(game.date) }.getOrNull()
        fun format(pattern: String) = day?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) }
        // A game against an opponent shows both scores; a meet shows its details line by line.
        val lines = game.details.orEmpty().lines().filter { it.isNotBlank() }
            .mapIndexed { index, text -> AthleticsScoreLineUI("${game.id}-$index", index == 0, text) }
        // Lines are indexed after blank ones are dropped. For game 12 with details "A", a blank
        // line and "B", A gets id "12-0" and is marked first, and B gets "12-1".
        return AthleticsScoreScheduleUI(
            id = game.id,
            awayScore = game.opponentScore,
            awayTeam = game.opponentName,
            homeScore = game.teamScore,
            homeTeam = game.teamName,
            title = if (game.hasOpponent) game.teamName else game.eventName,
            address = game.location,
            formattedDate = format("EEE, MMM d") ?: game.date,
            day = format("d"),
            month = format("MMM"),
            year = format("yyyy"),
            time = game.time,
            latitude = game.latitude,
            longitude = game.longitude,
            isVersus = game.hasOpponent,
            multiLine = !game.hasOpponent && lines.isNotEmpty(),
            scoreLines = lines.toMutableList()
        )
    }
}

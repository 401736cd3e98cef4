/*
 * Stores artists, favorites, content versions and per-event version state for the app, reading and
 * writing a SQL database through SQLDelight queries and a key-value settings store. Artist rows
 * are keyed by event and exposed both as one-shot lists and as flows that re-emit when the table
 * changes. Favorites follow two paths by content source: live favorites live in the database,
 * while draft and demo favorites sit in an in-memory state flow that every edit reads, copies and
 * replaces. Version numbers go to settings under keys built from the event id and content source,
 * and richer version state goes to a database row keyed by source name plus event id.
 */
package data.artist

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import com.russhwolf.settings.Settings
import com.evdevio.database.ArtistQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.FavoritePerformanceLocal
import com.evdevio.database.FavoritePerformanceQueries
import common.states.FavoriteState
import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.artist.model.toDomain
import di.ContentSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import models.DisplayPerformance

class ArtistLocalSource(
    private val artistDao: ArtistQueries,
    private val favoriteDao: FavoritePerformanceQueries,
    private val currentVersionStateQueries: CurrentVersionStateQueries,
    private val settings:Settings,
    private val contentSource: ContentSource
) : ArtistLocalApi{

    // Draft and demo favorites are kept in memory only
    private val draftFavoriteStateFlow=MutableStateFlow<List<FavoritePerformance>>(emptyList())

    /**
     * Re-emits each list held by the state flow; because a state flow always has a value, first()
     * on this flow returns the current draft list at once.
     */
    private val draftFavoriteFlow = channelFlow<List<FavoritePerformance>> {
        draftFavoriteStateFlow.collectLatest { send(it) }
    }


    /**
     * Identical row lists are dropped before mapping, so collectors only see a new domain list
     * when the stored rows change.
     */
    override fun getArtistsFlow(yearData: YearData): Flow<List<Artist>> {
        return artistDao.selectYear(yearData.eventId).asFlow().mapToList(Dispatchers.IO)
            .distinctUntilChanged().map {list->
                list.map { it.toDomain(yearData.eventId,yearData.year) }
            }
    }

    override  fun getArtists(yearData: YearData): List<Artist> {
        return artistDao.selectYear(yearData.eventId).executeAsList().map { it.toDomain(yearData.eventId,yearData.year) }
    }

    /**
     * Rows are deleted by event id alone; loadedAccount plays no part in which rows go.
     */
    override fun clearArtists(
        loadedAccount: Account,
        activeYearData: YearData
    ) {
        artistDao.delete(eventId = activeYearData.eventId)
    }

    /**
     * All inserts run in one transaction, so the list is written as a whole or not at all.
     */
    override suspend fun updateArtistList(artistList: List<Artist>) {
            artistDao.transaction {
                artistList.forEach {
                    artistDao.insertFullArtist(it.mapToLocal())
                }
            }
        }

    /**
     * The key joins eventId with the content source's string form; accountId does not enter it,
     * and a missing key reads as 0.
     */
    override suspend fun getCurrentVersion(accountId: String, eventId: String):Int  {
        return settings.getInt("version_$eventId${contentSource}", 0)
    }

    /**
     * Reads the same key shape but with contentSource.other(), so it returns the version stored
     * for the other source, or 0 if none.
     */
    override fun getOldVersion(accountId: String, eventId: String): Int {
        return settings.getInt("version_$eventId${contentSource.other()}", 0)
    }


    override suspend fun updateCurrentVersion(version: Int, accountId: String, eventId: String) {
        settings.putInt("version_$eventId${contentSource}", version)
    }

    /**
     * Draft and Demo share one in-memory list, so favorites set in one show in the other; Live
     * maps each row's stored rank number back through FavoriteRank.from.
     */
    override fun getFavoriteListFlow(contentSource: ContentSource): Flow<List<FavoritePerformance>> {
        return when(contentSource){
            ContentSource.Draft, ContentSource.Demo->{
                draftFavoriteFlow
            }
            ContentSource.Live->{
                favoriteDao.selectAll().asFlow().mapToList(Dispatchers.IO).distinctUntilChanged()
                    .map {list->
                        list.map { FavoritePerformance(it.artistId,it.performanceId,FavoriteRank.from(it.rank)) }
                    }
            }
        }
    }

    /**
     * Each edit reads the current list, changes a copy and assigns a new list, so the state flow
     * emits a fresh value.
     */
    override suspend fun addFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        favoriteRank: FavoriteRank
    ) {
        when(contentSource){
            ContentSource.Draft, ContentSource.Demo -> {
                val currentList = draftFavoriteFlow.first().toMutableList()
                // No check is made for an existing entry, so adding the same performance twice
                // keeps both entries.
                currentList.add(FavoritePerformance(displayPerformance.artistId, displayPerformance.performanceId, favoriteRank))
                draftFavoriteStateFlow.value = currentList.toList()
            }
            ContentSource.Live -> {
                favoriteDao.insertFavoritePerformance(
                    favoritePerformanceLocal = FavoritePerformanceLocal(
                        performanceId = displayPerformance.performanceId,
                        artistId = displayPerformance.artistId,
                        rank = favoriteRank.rank
                    )
                )
            }
        }
    }

    override suspend fun updateFavoriteRank(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        rank: FavoriteRank
    ) {
        // In memory, every entry with this performance id is removed before the new one is
        // appended, so at most one remains afterwards.
        when(contentSource){
            ContentSource.Draft, ContentSource.Demo -> {
                val currentList = draftFavoriteFlow.first().toMutableList()
                currentList.removeAll { it.performanceId==displayPerformance.performanceId }
                currentList.add(FavoritePerformance(displayPerformance.artistId, displayPerformance.performanceId,rank))
                draftFavoriteStateFlow.value = currentList.toList()
            }
            ContentSource.Live -> {
                favoriteDao.insertFavoritePerformance(
                    favoritePerformanceLocal = FavoritePerformanceLocal(
                        performanceId = displayPerformance.performanceId,
                        artistId = displayPerformance.artistId,
                        rank = rank.rank
                    )
                )
            }
        }
    }

    /**
     * Live rows are deleted by performance id; the in-memory path instead removes the first entry
     * equal to a rebuilt value.
     */
    override suspend fun removeFavorite(contentSource: ContentSource,displayPerformance: DisplayPerformance) {
        when(contentSource){
            ContentSource.Draft, ContentSource.Demo -> {
                val currentList = draftFavoriteFlow.first().toMutableList()
                // The rank used for matching comes from the performance's Favorite state, falling
                // back to Three when it is not marked Favorite, so the entry is found only if that
                // rank matches the stored one.
                currentList.remove(FavoritePerformance(displayPerformance.artistId, displayPerformance.performanceId,(displayPerformance.favoriteState as? FavoriteState.Favorite)?.rank?:FavoriteRank.Three))
                draftFavoriteStateFlow.value = currentList.toList()
            }
            ContentSource.Live -> {
                favoriteDao.delete(performanceId = displayPerformance.performanceId)
            }
        }
    }

    /**
     * Every migrated favorite is stored with rank Three, whatever rank it carried, and all inserts
     * share one transaction.
     */
    override suspend fun migrateRoomFavorites(favoriteList: List<FavoritePerformance>) {
        favoriteDao.transaction {
            favoriteList.forEach {
                favoriteDao.insertFavoritePerformance(
                    favoritePerformanceLocal = FavoritePerformanceLocal(
                        performanceId = it.performanceId,
                        artistId = it.artistId,
                        rank = FavoriteRank.Three.rank
                    )
                )
            }
        }
    }

    override suspend fun updateLastSeen(
        currentVersionState: CurrentVersionState,
        newLastSeen: LocalDateTime
    ) {
        // The copy changes only lastMessageSent and keeps the other fields as stored.
        updateCurrentVersionState(currentVersionState.copy(lastMessageSent = newLastSeen))
    }

    /**
     * Both this and updateLastSeen write through insert with the mapped local row.
     */
    override suspend fun updateCurrentVersionState(currentVersionState: CurrentVersionState) {
        currentVersionStateQueries.insert(
            currentVersionState.mapToLocal()
        )
    }

    /**
     * The row key is contentSource.named directly followed by eventId. The catch covers only
     * exceptions thrown while building the flow; errors raised during collection reach the
     * collector.
     */
    override suspend fun listenForEventUpdates(
        eventId: String,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> {
        return try {
            currentVersionStateQueries.selectForEvent(contentSource.named+eventId)
                .asFlow()
                .mapToOne(Dispatchers.IO)
                .map { ResultOf.Success(it.toDomain()) }
        } catch (exception: Exception) {
            // A failure becomes a one-item flow, so callers get a Failure result instead of an
            // exception.
            flow {
                emit(ResultOf.Failure(exception))
            }
        }
    }

    override suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        eventId: String
    ): CurrentVersionState {
        // Looks up the same key as listenForEventUpdates, giving null when no row is stored.
        val test=currentVersionStateQueries.selectForEvent(contentSource.named+eventId).executeAsOneOrNull()

        // With no stored row, a default state is returned instead of null. Its version is 0 and
        // lastMessageSent is 1900-01-01T00:00, so any real timestamp compares as later.
        return test?.toDomain()?:CurrentVersionState(
            source = contentSource.named,
            eventId = eventId,
            version = "0",
            artistVersion = 0L,
            lastMessageSent = LocalDateTime(
                date = LocalDate(
                    year = 1900,
                    monthNumber = 1,
                    dayOfMonth = 1
                ),
                time = LocalTime(
                    hour = 0,
                    minute = 0,
                    second = 0,
                    nanosecond = 0
                )
            ),
            yearDataVersion = 0L
        )
    }
}

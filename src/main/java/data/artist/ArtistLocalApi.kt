/*
 * Declares the device-side store of an event's schedule. It holds the artists of a year data,
 * favorites per content source with a rank that can change after adding, and the version
 * bookkeeping that records which remote changes have been seen. Artists and favorites can be read
 * as flows as well as one-off lists.
 */
package data.artist

import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import di.ContentSource
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import models.DisplayPerformance

interface ArtistLocalApi {
    fun getArtistsFlow(yearData: YearData): Flow<List<Artist>>
    fun getArtists(yearData: YearData): List<Artist>
    fun clearArtists(loadedAccount: Account, activeYearData: YearData)
    suspend fun updateArtistList(artistList: List<Artist>)
    /**
     * Versions are kept per account and event. getCurrentVersion suspends, but getOldVersion does
     * not.
     */
    suspend fun getCurrentVersion(accountId: String, eventId: String): Int
    fun getOldVersion(accountId: String, eventId: String): Int
    suspend fun updateCurrentVersion(version: Int, accountId: String, eventId: String)
    fun getFavoriteListFlow(contentSource: ContentSource): Flow<List<FavoritePerformance>>
    suspend fun addFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        favoriteRank: FavoriteRank
    )
    suspend fun updateFavoriteRank(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        rank: FavoriteRank
    )
    suspend fun removeFavorite(contentSource: ContentSource, displayPerformance: DisplayPerformance)
    suspend fun migrateRoomFavorites(favoriteList: List<FavoritePerformance>)
    suspend fun updateLastSeen(currentVersionState: CurrentVersionState, newLastSeen: LocalDateTime)
    suspend fun updateCurrentVersionState(currentVersionState: CurrentVersionState)
    /**
     * Updates are followed per content source, so the draft and the live schedule of one event are
     * tracked separately.
     */
    suspend fun listenForEventUpdates(
        eventId: String,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>>
    suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        eventId: String
    ): CurrentVersionState
}

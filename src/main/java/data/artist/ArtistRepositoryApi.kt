/*
 * Declares the operations the app uses on an event's schedule. They read the artist list once, as
 * a Flow of ResultOf results, or for analytics, and they read, listen for and store
 * CurrentVersionState, locally and remotely. They also record which schedule version the user has
 * acknowledged, find changed artists, save drafts and publish, and keep favourites. Most calls
 * take a ContentSource and an account id alongside YearData or an event id, and a
 * CurrentVersionState is passed into listing, update checks, draft saving and publishing.
 */
package data.artist

import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.publishedevents.models.PublishedEvent
import di.ContentSource
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import models.DisplayPerformance

/**
 * The schedule of an event: its artists and performances, version states, schedule-change
 * acknowledgement, draft saving and publishing, and favourites.
 */
interface ArtistRepositoryApi {
    fun getArtistList(
        accountId: String,
        yearData: YearData,
    ): List<Artist>

    /**
     * Each emission is a whole artist list wrapped in ResultOf, so a failed read can arrive in the
     * stream instead of ending it.
     */
    fun getArtistListFlow(
        contentSource: ContentSource,
        currentVersionState: CurrentVersionState,
        accountId: String,
        yearData: YearData,
    ): Flow<ResultOf<List<Artist>>>

    suspend fun getArtistsForAnalytics(
        accountId: String,
        yearData: YearData
    ): ResultOf<List<Artist>>

    suspend fun listenForRemoteEventUpdates(
        accountId: String,
        yearData: YearData,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>>

    suspend fun listenForLocalEventUpdates(
        eventId: String,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>>

    suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        yearData: YearData
    ): CurrentVersionState

    suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        eventId: String
    ): CurrentVersionState

    suspend fun getCurrentVersionStateRemoteIfNoLocal(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): CurrentVersionState

    suspend fun updateCurrentVersionState(currentVersionState: CurrentVersionState)

    suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData
    ): ResultOf<CurrentVersionState>

    suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState>

    /**
     * Shares its parameters and result with the eventId overload of getRemoteCurrentVersionState;
     * the name is the only difference in the contract.
     */
    suspend fun getRemoteCurrentVersionStateWithoutCaching(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState>

    suspend fun scheduleChangeAcknowledged(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        versionAcknowledged: Long
    )

    suspend fun getLastAcknowledgedScheduleChange(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): Long

    /**
     * Takes the full performance list and the current version state and returns a list of artists;
     * ArtistRepositoryDemo always returns an empty list.
     */
    suspend fun checkForUpdates(
        fullPerformanceList: List<DisplayPerformance>,
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): List<Artist>

    /**
     * currentVersion and newVersion bound the versions compared; ArtistRepositoryDemo returns the
     * artists whose version is above currentVersion and does not use newVersion.
     */
    suspend fun getDraftChanges(
        account: Account,
        yearData: YearData,
        currentVersion: Long,
        newVersion: Long
    ): List<Artist>

    suspend fun clearArtistData(loadedAccount: Account, activeYearData: YearData)

    suspend fun uploadArtistList(festivalData: List<Artist>)

    suspend fun updateDraftSchedule(
        account: Account,
        yearData: YearData,
        artistList: List<Artist>,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit>

    suspend fun publishDraftLineupToWebsite(
        account: Account,
        yearData: YearData,
        fullPerformanceList: List<DisplayPerformance>
    ): ResultOf<Unit>

    /**
     * currentPublishedEvent may be null; ArtistRepositoryDemo only stores
     * updatedCurrentVersionState and ignores the other arguments.
     */
    suspend fun publishDraftToLive(
        account: Account,
        yearData: YearData,
        currentPublishedEvent: PublishedEvent?,
        fullPerformanceList: List<DisplayPerformance>,
        changedArtistList: List<Artist>,
        updatedCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit>

    fun getFavoriteListFlow(
        contentSource: ContentSource,
    ): Flow<List<FavoritePerformance>>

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

    suspend fun removeFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance
    )

    suspend fun migrateRoomFavorites(
        favoriteList: List<FavoritePerformance>
    )

    suspend fun updateLastSeen(
        currentVersionState: CurrentVersionState,
        newLastSeen: LocalDateTime
    )
}

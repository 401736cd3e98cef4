/*
 * Serves the whole schedule contract from the local demo store, ArtistLocalApi, plus a Settings
 * key for acknowledged versions. Reads of the "remote" version state fall through to the local
 * one, and listening for remote updates becomes listening to the local row, except for the Live
 * source, which gets an empty flow. Draft saves write artists and the version state locally.
 * Publishing only stores the new version state and logs. Favourites and version-state reads always
 * use ContentSource.Demo, whatever source the caller passes.
 */
package data.artist

import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.publishedevents.models.PublishedEvent
import di.ContentSource
import di.MultiLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDateTime
import models.DisplayPerformance

/**
 * The demo schedule: everything is read from and saved to the local demo database; nothing reaches
 * the server, so remote reads answer with the local state and publishing only records the new
 * version state locally.
 */
class ArtistRepositoryDemo(
    private val localSource: ArtistLocalApi,
    private val logger: MultiLogger,
    private val settings: Settings
) : ArtistRepositoryApi {

    /**
     * accountId is ignored; the artists come only from the local store by yearData.
     */
    override fun getArtistList(accountId: String, yearData: YearData): List<Artist> =
        localSource.getArtists(yearData)

    /**
     * The content source, version state and account id are ignored; each local list is wrapped in
     * Success, so this map itself produces no Failure.
     */
    override fun getArtistListFlow(
        contentSource: ContentSource,
        currentVersionState: CurrentVersionState,
        accountId: String,
        yearData: YearData,
    ): Flow<ResultOf<List<Artist>>> =
        localSource.getArtistsFlow(yearData).map { ResultOf.Success(it) }

    /**
     * Reuses the synchronous local read, so analytics see the same list as getArtistList.
     */
    override suspend fun getArtistsForAnalytics(accountId: String, yearData: YearData): ResultOf<List<Artist>> =
        ResultOf.Success(getArtistList(accountId, yearData))

    /**
     * The demo keeps one version row, which every draft save raises; its live schedule is published only here, so
     * the live listener has no publish made elsewhere to report.
     */
    override suspend fun listenForRemoteEventUpdates(
        accountId: String,
        yearData: YearData,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> =
        if (contentSource == ContentSource.Live) emptyFlow() else listenForLocalEventUpdates(yearData.eventId, contentSource)

    /**
     * The passed source is replaced by Demo, so Live and Demo callers observe the same local row.
     */
    override suspend fun listenForLocalEventUpdates(
        eventId: String,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> =
        localSource.listenForEventUpdates(eventId, ContentSource.Demo)

    override suspend fun getCurrentVersionState(contentSource: ContentSource, yearData: YearData): CurrentVersionState =
        getCurrentVersionState(contentSource, yearData.eventId)

    /**
     * The contentSource argument is ignored; the demo row is always the one read.
     */
    override suspend fun getCurrentVersionState(contentSource: ContentSource, eventId: String): CurrentVersionState =
        localSource.getCurrentVersionState(ContentSource.Demo, eventId)

    /**
     * With no server, the local state is the only source, so this is a plain local read.
     */
    override suspend fun getCurrentVersionStateRemoteIfNoLocal(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): CurrentVersionState = getCurrentVersionState(contentSource, eventId)

    override suspend fun updateCurrentVersionState(currentVersionState: CurrentVersionState) {
        localSource.updateCurrentVersionState(currentVersionState)
    }

    override suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData
    ): ResultOf<CurrentVersionState> = getRemoteCurrentVersionState(contentSource, accountId, yearData.eventId)

    /**
     * Wraps the local read in Success; this method never returns Failure.
     */
    override suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState> = ResultOf.Success(getCurrentVersionState(contentSource, eventId))

    /**
     * No caching layer exists here, so this is the same local read as
     * getRemoteCurrentVersionState.
     */
    override suspend fun getRemoteCurrentVersionStateWithoutCaching(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState> = getRemoteCurrentVersionState(contentSource, accountId, eventId)

    override suspend fun scheduleChangeAcknowledged(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        versionAcknowledged: Long
    ) {
        // The key is the Demo name, the event id and a fixed suffix, and
        // getLastAcknowledgedScheduleChange builds the same key; both must change together or
        // acknowledgements stop being found.
        settings.putLong("${ContentSource.Demo.named}${yearData.eventId}ScheduledUpdatedKey", versionAcknowledged)
    }

    /**
     * Returns 0 for an event with no acknowledgement stored yet.
     */
    override suspend fun getLastAcknowledgedScheduleChange(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): Long = settings.getLong("${ContentSource.Demo.named}${eventId}ScheduledUpdatedKey", 0)

    /**
     * The demo schedule only changes locally, so there is never a remote change to report.
     */
    override suspend fun checkForUpdates(
        fullPerformanceList: List<DisplayPerformance>,
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): List<Artist> = emptyList()

    /**
     * With currentVersion 3 and artists at versions 2, 4 and 5, the artists at 4 and 5 are
     * returned; newVersion plays no part.
     */
    override suspend fun getDraftChanges(
        account: Account,
        yearData: YearData,
        currentVersion: Long,
        newVersion: Long
    ): List<Artist> = getArtistList(account.accountId, yearData).filter { it.version > currentVersion }

    override suspend fun clearArtistData(loadedAccount: Account, activeYearData: YearData) {
        // Delegates to the local store with the account and year data as given.
        localSource.clearArtists(loadedAccount, activeYearData)
    }

    /**
     * There is no server in the demo, so nothing is uploaded.
     */
    override suspend fun uploadArtistList(festivalData: List<Artist>) {
    }

    override suspend fun updateDraftSchedule(
        account: Account,
        yearData: YearData,
        artistList: List<Artist>,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        // Artists are saved before the version state; the state is stored exactly as passed, with
        // no numbers changed here.
        localSource.updateArtistList(artistList)
        localSource.updateCurrentVersionState(currentVersionState)
        return ResultOf.Success(Unit)
    }

    override suspend fun publishDraftLineupToWebsite(
        account: Account,
        yearData: YearData,
        fullPerformanceList: List<DisplayPerformance>
    ): ResultOf<Unit> {
        // Succeeds without writing anything, so callers continue as after a real publish.
        logger.i("Demo: lineup not published to a website")
        return ResultOf.Success(Unit)
    }

    override suspend fun publishDraftToLive(
        account: Account,
        yearData: YearData,
        currentPublishedEvent: PublishedEvent?,
        fullPerformanceList: List<DisplayPerformance>,
        changedArtistList: List<Artist>,
        updatedCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        logger.i("Demo: schedule published locally only")
        // Only the new version state is kept; the performance list, changed artists and published
        // event are not stored.
        localSource.updateCurrentVersionState(updatedCurrentVersionState)
        return ResultOf.Success(Unit)
    }

    /**
     * The passed source is ignored, so demo favourites are the only ones listed.
     */
    override fun getFavoriteListFlow(contentSource: ContentSource): Flow<List<FavoritePerformance>> =
        localSource.getFavoriteListFlow(ContentSource.Demo)

    override suspend fun addFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        favoriteRank: FavoriteRank
    ) {
        // The favourite is stored under Demo whatever source the caller gives.
        localSource.addFavorite(ContentSource.Demo, displayPerformance, favoriteRank)
    }

    override suspend fun updateFavoriteRank(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        rank: FavoriteRank
    ) {
        // Rank updates also go to the Demo favourites.
        localSource.updateFavoriteRank(ContentSource.Demo, displayPerformance, rank)
    }

    override suspend fun removeFavorite(contentSource: ContentSource, displayPerformance: DisplayPerformance) {
        // Removal targets the Demo favourites, matching where addFavorite stored them.
        localSource.removeFavorite(ContentSource.Demo, displayPerformance)
    }

    override suspend fun migrateRoomFavorites(favoriteList: List<FavoritePerformance>) {
        // The list is handed to the local store unchanged, with no source override.
        localSource.migrateRoomFavorites(favoriteList)
    }

    override suspend fun updateLastSeen(currentVersionState: CurrentVersionState, newLastSeen: LocalDateTime) {
        // The last-seen time is written locally for the given version state.
        localSource.updateLastSeen(currentVersionState, newLastSeen)
    }
}

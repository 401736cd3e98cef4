/*
 * Keeps artist lists, version states and favorites in step between a local store (ArtistLocalApi)
 * and a remote source (ArtistRemoteApi). Reads go to the local store first, and the remote source
 * is used only when local data is empty or missing; remote results are written back into the local
 * store. The last acknowledged schedule version lives in Settings under a key built from the
 * content source name and the event id. checkForUpdates compares that key with the current artist
 * version to decide whether to fetch changes. Most suspend wrappers rethrow coroutine cancellation
 * and turn other exceptions into ResultOf.Failure.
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

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.LocalDateTime

import models.DisplayPerformance

/**
 * local holds cached artists, version state and favorites, remote serves network reads and writes,
 * and settings stores only the acknowledged-version longs used by the schedule-change methods.
 */
class ArtistRepository constructor(
    internal val local: ArtistLocalApi,
    internal val remote: ArtistRemoteApi,
    internal val logger: MultiLogger,
    private val settings: Settings
) : ArtistRepositoryApi {

    /**
     * Reads only the local cache, with no remote fallback, and accountId is not used, so an empty
     * cache gives an empty list.
     */
    override fun getArtistList(
        accountId: String,
        yearData: YearData,
    ): List<Artist> {
        return local.getArtists(yearData)
    }

    override fun getArtistListFlow(
        contentSource: ContentSource,
        currentVersionState: CurrentVersionState,
        accountId: String,
        yearData: YearData,
    ): Flow<ResultOf<List<Artist>>> {
        logger.i("getArtistListFlow: Current Artist Version ${currentVersionState.artistVersion}")
        // The flow is cold: each collector starts its own collection of the local artist flow and
        // may trigger its own remote fetch.
        return flow {
            // Every emission of the local list is handled; a non-empty list is passed straight
            // through, and an empty one starts a remote fetch.
            local.getArtistsFlow(yearData).collect { artistList ->
                if (artistList.isNotEmpty()) {
                    emit(ResultOf.Success(artistList))
                } else {
                    // The R2 path is taken only for Live content with a nonzero artistVersion; for
                    // example, Live with artistVersion 0 goes to the plain getArtistList call
                    // instead.
                    val remoteArtistList = if (contentSource is ContentSource.Live && currentVersionState.artistVersion != 0L) {
                        try {
                            remote.getArtistListR2(yearData, currentVersionState)
                        } catch (e: Exception) {
                            // Cancellation is rethrown so that a cancelled collector does not fall
                            // through to the second remote call.
                            if (e is CancellationException) throw e
                            logger.e(
                                "getArtistListFlow: Error Fetching Cloudflare Artist Data. Reverting to Firebase",
                                e
                            )
                            // This fallback call is outside any try, so an exception thrown here
                            // ends the flow with that exception rather than a Failure value.
                            remote.getArtistList(accountId, yearData)
                        }
                    } else {
                        // Only logs when yearDataVersion is 0; it does not change which remote
                        // call is made.
                        if (currentVersionState.yearDataVersion == 0L) {
                            logger.e("getArtistListFlow has a 0 artistVersion currentVersionState")
                        }
                        logger.i("getArtistListFlow: Getting Firebase Artist List")
                        remote.getArtistList(accountId, yearData)
                    }

                    when (remoteArtistList) {
                        is ResultOf.Failure -> {
                            emit(ResultOf.Failure(remoteArtistList.exception))
                        }

                        is ResultOf.Success -> {
                            // An empty remote result is emitted directly and the local store is
                            // left untouched, so the collector receives an empty Success.
                            if (remoteArtistList.result.isEmpty()) {
                                emit(ResultOf.Success(emptyList()))
                            } else {
                                logger.i("Updating database with new changes")
                                // Nothing is emitted on this branch; the collector sees the new
                                // list only if getArtistsFlow re-emits after this update.
                                local.updateArtistList(remoteArtistList.result)
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun getArtistsForAnalytics(
        accountId: String,
        yearData: YearData
    ): ResultOf<List<Artist>> {
        return try {
            // Always queries the Live source, and the eventId overload also writes a successful
            // version state into the local store as a side effect.
            when (val currentVersionState = getRemoteCurrentVersionState(ContentSource.Live, accountId, yearData.eventId)) {
                is ResultOf.Failure -> currentVersionState
                is ResultOf.Success -> {
                    // Exceptions from the R2 call are caught by the outer try and returned as
                    // Failure, with no fallback to another remote call.
                    remote.getArtistListR2(yearData, currentVersionState.result)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override suspend fun listenForRemoteEventUpdates(
        accountId: String,
        yearData: YearData,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> {
        return remote.listenForEventUpdates(accountId, yearData, contentSource)
    }

    override suspend fun listenForLocalEventUpdates(
        eventId: String,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> {
        return local.listenForEventUpdates(eventId, contentSource)
    }

    override suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        yearData: YearData
    ): CurrentVersionState {
        return getCurrentVersionState(contentSource, yearData.eventId)
    }

    override suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        eventId: String
    ): CurrentVersionState {
        return local.getCurrentVersionState(contentSource, eventId)
    }

    override suspend fun getCurrentVersionStateRemoteIfNoLocal(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): CurrentVersionState {
        val localVersion = local.getCurrentVersionState(contentSource, eventId)
        // A yearDataVersion of 0 is treated as "no local state"; any nonzero value is returned
        // without a network call.
        if (localVersion.yearDataVersion != 0L) return localVersion
        // On remote Failure the zero-version local state is returned, so callers never get an
        // error from this method, only possibly an empty state.
        return when (val result = getRemoteCurrentVersionState(contentSource, accountId, eventId)) {
            is ResultOf.Failure -> localVersion
            is ResultOf.Success -> result.result
        }
    }

    override suspend fun updateCurrentVersionState(currentVersionState: CurrentVersionState) {
        local.updateCurrentVersionState(currentVersionState)
    }

    override suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData
    ): ResultOf<CurrentVersionState> {
        // Delegates to the eventId overload, which already converts exceptions, so this catch only
        // adds another layer.
        return try {
            getRemoteCurrentVersionState(contentSource, accountId, yearData.eventId)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override suspend fun getRemoteCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState> {
        return try {
            // The fetched state is cached locally before being returned, which keeps
            // getCurrentVersionState in step with the latest remote read.
            val remoteResult = remote.getCurrentVersionState(contentSource, accountId, eventId)
            if (remoteResult is ResultOf.Success) {
                // The local write is inside the try, so an exception from it turns a successful
                // remote read into a Failure.
                local.updateCurrentVersionState(remoteResult.result)
            }
            remoteResult
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override suspend fun getRemoteCurrentVersionStateWithoutCaching(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState> {
        return try {
            // Same remote call as the caching overload, but the local version state is left as it
            // was.
            remote.getCurrentVersionState(contentSource, accountId, eventId)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override suspend fun scheduleChangeAcknowledged(
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        versionAcknowledged: Long
    ) {
        // The key is the content source name, then the event id, then "ScheduledUpdatedKey", and
        // it must match the keys built in getLastAcknowledgedScheduleChange and checkForUpdates;
        // accountId is not used.
        val lastAcknowledgedKey = "${contentSource.named}${yearData.eventId}ScheduledUpdatedKey"
        logger.i("******* About to Update acknowledge latest version update $versionAcknowledged")
        settings.putLong(lastAcknowledgedKey, versionAcknowledged)
    }

    override suspend fun getLastAcknowledgedScheduleChange(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): Long {
        val lastAcknowledgedKey = "${contentSource.named}${eventId}ScheduledUpdatedKey"
        // Returns 0 when the key was never written, which checkForUpdates treats as a first run.
        return settings.getLong(lastAcknowledgedKey, 0)
    }

    override suspend fun checkForUpdates(
        fullPerformanceList: List<DisplayPerformance>,
        contentSource: ContentSource,
        accountId: String,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): List<Artist> {
        // Built the same way as the key in scheduleChangeAcknowledged, so both methods read and
        // write one shared value per source and event.
        val lastAcknowledgedKey = "${contentSource.named}${yearData.eventId}ScheduledUpdatedKey"
        val lastAcknowledgedVersion: Long = settings.getLong(lastAcknowledgedKey, 0)
        logger.i("AAA Current Loaded ${contentSource.named}: $lastAcknowledgedVersion")
        logger.i("AAA Remote ${contentSource.named}: ${currentVersionState.version}")
        // First run: the current artistVersion is stored as acknowledged and nothing is returned,
        // so the next call compares against that stored value.
        return if (lastAcknowledgedVersion == 0L) {
            scheduleChangeAcknowledged(
                contentSource,
                accountId,
                yearData,
                currentVersionState.artistVersion
            )
            emptyList()
        } else if (currentVersionState.artistVersion == 0L) {
                logger.i("First Load, ignore version updates")
                emptyList()
            } else if (currentVersionState.artistVersion == lastAcknowledgedVersion) {
                logger.i("No need to fetch new data")
                emptyList()
            } else {
                logger.i("returning remote results")
                val newArtistList =
                    if (contentSource is ContentSource.Live) {
                        // For Live content, an R2 Failure falls back to getNewChanges; exceptions
                        // thrown by either call are not caught in this method.
                        remote.getNewChangesR2(fullPerformanceList, accountId, yearData, lastAcknowledgedVersion, currentVersionState).let { result ->
                            if (result is ResultOf.Failure) {
                                logger.e("checkForUpdates R2: Error Fetching Cloudflare Artist Data. Reverting to Firebase", result.exception)
                                remote.getNewChanges(accountId, yearData, lastAcknowledgedVersion, currentVersionState.artistVersion)
                            } else result
                        }
                    } else {
                        remote.getNewChanges(accountId, yearData, lastAcknowledgedVersion, currentVersionState.artistVersion)
                }

                // On Failure the acknowledged key is not advanced, so the next call asks for the
                // same version range again.
                when (newArtistList) {
                    is ResultOf.Failure -> {
                        logger.e("Error checking for updates ${newArtistList.exception}", newArtistList.exception)
                        emptyList()
                    }

                    is ResultOf.Success -> {
                        if (newArtistList.result.isEmpty()) {
                            logger.i("Success But No Changes Found")
                            // With no changes found, both the notified key and the acknowledged
                            // key move to the current artistVersion, so the next call with the
                            // same version takes the "no need to fetch" branch.
                            settings.putLong("lastVersionNotified${yearData.eventId}", currentVersionState.artistVersion)
                            settings.putLong(lastAcknowledgedKey, currentVersionState.artistVersion)
                            emptyList()
                        } else {
                            logger.i("Success Found ${newArtistList.result}")
                            // The local cache is updated, but the acknowledged key is left as it
                            // was; until scheduleChangeAcknowledged is called with the new
                            // version, later calls fetch the same changes again.
                            local.updateArtistList(newArtistList.result)
                            newArtistList.result
                        }
                    }
                }
            }
    }

    override suspend fun getDraftChanges(
        account: Account,
        yearData: YearData,
        currentVersion: Long,
        newVersion: Long
    ): List<Artist> {
        // Works only from the local cache; account and newVersion are not used.
        val artistList = local.getArtists(yearData)
        // Keeps artists whose version is strictly greater than currentVersion; for example,
        // versions 3, 5 and 8 with currentVersion 5 leave only the artist at version 8.
        return artistList.filter { it.version > currentVersion }
    }

    override suspend fun clearArtistData(loadedAccount: Account, activeYearData: YearData) {
        local.clearArtists(loadedAccount, activeYearData)
    }

    override suspend fun uploadArtistList(festivalData: List<Artist>) {
    }

    override suspend fun updateDraftSchedule(
        account: Account,
        yearData: YearData,
        artistList: List<Artist>,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        return try {
            // Any exception from the remote write becomes a Failure, except cancellation, which is
            // rethrown.
            remote.updateDraftSchedule(account, yearData, artistList, currentVersionState)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }


    override suspend fun publishDraftLineupToWebsite(
        account: Account,
        yearData: YearData,
        fullPerformanceList: List<DisplayPerformance>
    ): ResultOf<Unit> {
        return try {
            // Same exception handling as updateDraftSchedule; the full performance list is passed
            // on unchanged.
            remote.publishDraftLineupToWebsite(account, yearData, fullPerformanceList)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override suspend fun publishDraftToLive(
        account: Account,
        yearData: YearData,
        currentPublishedEvent: PublishedEvent?,
        fullPerformanceList: List<DisplayPerformance>,
        changedArtistList: List<Artist>,
        updatedCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        return try {
            // Named arguments pass all six inputs through as they are; this method does no local
            // caching of the published result.
            remote.publishDraftToLive(
                account = account,
                yearData = yearData,
                currentPublishedEvent = currentPublishedEvent,
                fullPerformanceList = fullPerformanceList,
                changedArtistList = changedArtistList,
                updatedCurrentVersionState = updatedCurrentVersionState
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ResultOf.Failure(e)
        }
    }

    override fun getFavoriteListFlow(
        contentSource: ContentSource,
    ): Flow<List<FavoritePerformance>> {
        // Favorites are kept per content source and come only from the local store; no remote call
        // is involved.
        return local.getFavoriteListFlow(contentSource)
    }

    override suspend fun addFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        favoriteRank: FavoriteRank
    ) {
        local.addFavorite(contentSource, displayPerformance, favoriteRank)
    }

    override suspend fun updateFavoriteRank(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance,
        rank: FavoriteRank
    ) {
        local.updateFavoriteRank(contentSource, displayPerformance, rank)
    }

    override suspend fun removeFavorite(
        contentSource: ContentSource,
        displayPerformance: DisplayPerformance
    ) {
        local.removeFavorite(contentSource, displayPerformance)
    }

    override suspend fun migrateRoomFavorites(
        favoriteList: List<FavoritePerformance>
    ) {
        // Passes the whole list to the local store in one call; how duplicates are handled is
        // decided there.
        local.migrateRoomFavorites(favoriteList)
    }

    override suspend fun updateLastSeen(
        currentVersionState: CurrentVersionState,
        newLastSeen: LocalDateTime
    ) {
        // Only the local store is updated; the remote version state is not changed.
        local.updateLastSeen(currentVersionState, newLastSeen)
    }
}

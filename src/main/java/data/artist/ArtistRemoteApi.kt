/*
 * Declares the server side of an event's schedule. It reads artists in full or only those changed
 * since an acknowledged version, and follows and fetches the version state. It also saves draft
 * edits and publishes the draft to the website lineup or to live. Results come wrapped in
 * ResultOf, and the listener is a flow of version states.
 */
package data.artist

import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.publishedevents.models.PublishedEvent
import di.ContentSource
import kotlinx.coroutines.flow.Flow
import models.DisplayPerformance

/**
 * The schedule on the server. The R2 reads come from the exported live state; the others from
 * Firestore.
 */
interface ArtistRemoteApi {
    suspend fun getArtistListR2(yearData: YearData, currentVersionState: CurrentVersionState): ResultOf<List<Artist>>

    suspend fun getArtistList(accountId: String, yearData: YearData): ResultOf<List<Artist>>

    suspend fun listenForEventUpdates(
        accountId: String,
        yearData: YearData,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>>

    suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState>

    /**
     * Takes the current version state because the export read returns the whole list, which is
     * then filtered by lastAcknowledgedVersion.
     */
    suspend fun getNewChangesR2(
        fullPerformanceList: List<DisplayPerformance>,
        accountId: String,
        yearData: YearData,
        lastAcknowledgedVersion: Long,
        currentVersionState: CurrentVersionState
    ): ResultOf<List<Artist>>

    suspend fun getNewChanges(
        accountId: String,
        yearData: YearData,
        lastAcknowledgedVersion: Long,
        artistVersion: Long
    ): ResultOf<List<Artist>>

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
     * The changed artists come separately from the full performance list, along with the version
     * state that live should hold afterwards.
     */
    suspend fun publishDraftToLive(
        account: Account,
        yearData: YearData,
        currentPublishedEvent: PublishedEvent?,
        fullPerformanceList: List<DisplayPerformance>,
        changedArtistList: List<Artist>,
        updatedCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit>
}

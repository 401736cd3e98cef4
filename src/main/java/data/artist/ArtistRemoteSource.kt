/*
 * Reads and writes one event's schedule in Firestore and publishes the draft to live. Every
 * location derives from versionRef, the account's event collection plus the content source's name,
 * so reads, listeners and writes agree on paths. Reads map ArtistNetwork to Artist with the
 * event's zone id. R2 reads go through FestivalExportRemoteSource instead of Firestore. Draft
 * saves and live publishing each run in a Firestore transaction. After publishing, the live
 * artists are read back and uploaded as a JSON export, and a failed export is only logged.
 */
package data.artist

import common.ImageUploader
import common.PUBLISHED_EVENT_VERSION_CODE
import data.account.DataRetrievalException
import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.ArtistNetwork
import data.festivalexport.FestivalExport
import data.festivalexport.FestivalExportRemoteSource
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FirebaseFirestore
import di.ContentSource
import di.MultiLogger
import extensions.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import models.DisplayPerformance

/**
 * The schedule in Firestore, under accounts/{accountId}/{eventId}/draft|live: the version state
 * document, its artists/{artistId} and yeardata/yeardata, and (live) the schedule listener document
 * schedule/schedule and website/lineup. Publishing to live also exports the live state as JSON
 * through the image uploader, which the R2 reads come from.
 */
class ArtistRemoteSource(
    private val firestore: FirebaseFirestore,
    val logger: MultiLogger,
    private val contentSource: ContentSource,
    private val imageUploader: ImageUploader,
    private val jsonDataSource: FestivalExportRemoteSource,
) : ArtistRemoteApi {

    /**
     * Set when a listened version state document was missing, so its recovery gets logged.
     */
    var isSnapShotNull: Boolean = false

    /**
     * The root of all account data; each account document holds one collection per event id.
     */
    private val accountRef = firestore.collection("accounts")
    /**
     * One document per account id; publishDraftToLive hands it to the transaction along with the
     * entry built by createPublishedEvent.
     */
    private val publishedListRef = firestore.collection("publishedEvents")

    /**
     * For example, account "a1", event "e1" and a source named "live" give the document
     * accounts/a1/e1/live.
     */
    private fun versionRef(contentSource: ContentSource, accountId: String, eventId: String): DocumentReference =
        accountRef.document(accountId).collection(eventId).document(contentSource.named)

    private fun artistRef(contentSource: ContentSource, accountId: String, eventId: String): CollectionReference =
        versionRef(contentSource, accountId, eventId).collection("artists")

    /**
     * Each artist is mapped with the event's zone id as its parameter, so every read path passes
     * the same zone.
     */
    private fun List<ArtistNetwork>.toArtists(yearData: YearData): List<Artist> =
        map { it.mapToDomain(yearData.zoneId.id) }

    /**
     * A failed export read is passed on unchanged; only a successful one is mapped.
     */
    override suspend fun getArtistListR2(
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): ResultOf<List<Artist>> =
        when (val result = jsonDataSource.getFestivalExport(yearData.eventId, currentVersionState)) {
            is ResultOf.Failure -> result
            is ResultOf.Success -> ResultOf.Success(result.result.artistList.toArtists(yearData))
        }

    /**
     * Uses the content source given at construction, unlike listenForEventUpdates, which takes one
     * per call. It always returns Success; a failed read surfaces only as whatever the get call
     * throws.
     */
    override suspend fun getArtistList(accountId: String, yearData: YearData): ResultOf<List<Artist>> {
        val artists = artistRef(contentSource, accountId, yearData.eventId).get().documents
            .map { it.data<ArtistNetwork>() }
        return ResultOf.Success(artists.toArtists(yearData))
    }

    /**
     * Passes this source along with the snapshot flow of the version document for the given
     * content source and the given account and event.
     */
    override suspend fun listenForEventUpdates(
        accountId: String,
        yearData: YearData,
        contentSource: ContentSource
    ): Flow<ResultOf<CurrentVersionState>> = ArtistEventUpdateFlow(
        versionRef(contentSource, accountId, yearData.eventId).snapshots,
        this,
        contentSource,
        accountId,
        yearData
    )

    override suspend fun getCurrentVersionState(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<CurrentVersionState> {
        // A missing version state document is logged and reported as a Failure instead of being
        // mapped.
        val snapshot = versionRef(contentSource, accountId, eventId).get()
        if (!snapshot.exists) {
            logger.e("getCurrentVersionState: No ${contentSource.named} version state for $eventId")
            return ResultOf.Failure(DataRetrievalException())
        }
        return ResultOf.Success(snapshot.data<CurrentVersionStateNetwork>().mapToDomain(contentSource.named))
    }

    /**
     * Artists changed since lastAcknowledgedVersion, read from the export.
     */
    override suspend fun getNewChangesR2(
        fullPerformanceList: List<DisplayPerformance>,
        accountId: String,
        yearData: YearData,
        lastAcknowledgedVersion: Long,
        currentVersionState: CurrentVersionState
    ): ResultOf<List<Artist>> =
        when (val result = getArtistListR2(yearData, currentVersionState)) {
            is ResultOf.Failure -> result
            is ResultOf.Success -> ResultOf.Success(result.result.filter { it.version > lastAcknowledgedVersion })
        }

    /**
     * Firestore applies the filter on the server. For example, with 5 acknowledged, artists at
     * version 6 and above are returned and those at 5 are not. artistVersion plays no part in this
     * query.
     */
    override suspend fun getNewChanges(
        accountId: String,
        yearData: YearData,
        lastAcknowledgedVersion: Long,
        artistVersion: Long
    ): ResultOf<List<Artist>> {
        val artists = artistRef(contentSource, accountId, yearData.eventId)
            .where { "version" greaterThan lastAcknowledgedVersion }
            .get().documents
            .map { it.data<ArtistNetwork>() }
        return ResultOf.Success(artists.toArtists(yearData))
    }

    /**
     * Saves the changed artists to the draft and moves the draft version state on, together.
     */
    override suspend fun updateDraftSchedule(
        account: Account,
        yearData: YearData,
        artistList: List<Artist>,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        // Always targets the draft, whatever content source this instance was built with.
        val draftRef = versionRef(ContentSource.Draft, account.accountId, yearData.eventId)
        // The artist writes and the version state write commit together, so readers never see
        // changed artists without the new version, or the reverse. The version state also stores
        // the account name, the community flag and a time 48 hours after the last day's start; an
        // empty dateList makes last() throw.
        firestore.runTransaction {
            // Each artist document id is its artistId, so saving an artist again overwrites its
            // document instead of adding another one.
            artistList.forEach { artist ->
                val artistNetwork = artist.mapToFirestore(yearData.zoneId.id)
                set(draftRef.collection("artists").document(artistNetwork.artistId), artistNetwork)
            }
            set(
                draftRef,
                currentVersionState.mapToFirestore(
                    account.accountName,
                    account.isCommunityEvent,
                    yearData.dateList.last().plus(48, DateTimeUnit.HOUR)
                )
            )
        }
        return ResultOf.Success(Unit)
    }

    /**
     * The lineup (artist names and where and when they play) for the event's website, before the
     * schedule itself goes live.
     */
    override suspend fun publishDraftLineupToWebsite(
        account: Account,
        yearData: YearData,
        fullPerformanceList: List<DisplayPerformance>
    ): ResultOf<Unit> {
        // Deleted performances are left out, and start and end times are written as ISO local
        // date-time text.
        val lineup = WebsiteLineupNetwork(
            accountName = account.accountName,
            eventId = yearData.eventId,
            performanceList = fullPerformanceList.filter { !it.isDeleted }.map {
                WebsiteLineupPerformanceNetwork(
                    artistName = it.artistName,
                    stageName = it.stageName,
                    startTime = it.startTime.toString(),
                    endTime = it.endTime.toString(),
                )
            }
        )
        // Written under live even though the lineup comes from the draft; set replaces any
        // previous lineup document.
        versionRef(ContentSource.Live, account.accountId, yearData.eventId)
            .collection("website").document("lineup")
            .set(lineup)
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
        // All live paths hang off this one reference, so the transaction, the listener document
        // and the export read agree.
        val liveRef = versionRef(ContentSource.Live, account.accountId, yearData.eventId)
        // The transaction's writes are made by PublishDraftToLiveTransaction, which receives every
        // reference it needs and a published event entry built before it runs.
        firestore.runTransaction {
            PublishDraftToLiveTransaction(
                account = account,
                accountRef = accountRef.document(account.accountId),
                changedArtistList = changedArtistList,
                currentPublishedEvent = currentPublishedEvent,
                publishedEvent = createPublishedEvent(account, yearData, currentPublishedEvent),
                publishedListRef = publishedListRef.document(account.accountId),
                liveYearDataRef = liveRef.collection("yeardata").document("yeardata"),
                yearData = yearData,
                fullPerformanceList = fullPerformanceList,
                liveScheduleListenerRef = liveRef.collection("schedule").document("schedule"),
                updatedCurrentVersionState = updatedCurrentVersionState,
                artistRemoteSource = this@ArtistRemoteSource,
                liveVersionRef = liveRef,
                zoneId = yearData.zoneId,
                liveArtistRef = liveRef.collection("artists")
            )(this)
        }
        // Export the live state for the R2 reads; when it fails the apps read Firestore instead.
        val export = FestivalExport(
            artistVersion = updatedCurrentVersionState.artistVersion,
            yearDataVersion = updatedCurrentVersionState.yearDataVersion,
            yearData = yearData.mapToFirestore(),
            artistList = liveRef.collection("artists").get().documents.map { it.data<ArtistNetwork>() }
        )
        // The export is built from the artists read back from live after the commit, so it holds
        // the whole live list rather than only changedArtistList. It is uploaded under the account
        // and event ids.
        val exportResult = imageUploader.uploadJson(
            account.accountId,
            yearData.eventId,
            Json.encodeToString(FestivalExport.serializer(), export)
        )
        if (exportResult is ResultOf.Failure) {
            logger.e("publishDraftToLive: Export Failed", exportResult.exception)
        }
        // Success is returned whether or not the export upload succeeded.
        return ResultOf.Success(Unit)
    }
}

/**
 * The account's entry in the published events list for this event. searchList holds every prefix of
 * the lower-case name and of each of its words, so a search matches what has been typed so far.
 */
private fun createPublishedEvent(
    account: Account,
    yearData: YearData,
    currentPublishedEvent: PublishedEvent?
): PublishedEvent {
    // For example, "  The Big Fest " becomes "the big fest".
    val searchName = account.accountName.trim().lowercase()
    // The whole name and each word give every prefix. "the big fest" yields "t", "th", "the", "the
    // ", and so on up to the full name, then "b", "bi", "big" and "f" up to "fest". distinct drops
    // the repeats from the word "the". An empty name gives an empty list, because its only entry
    // has no prefixes.
    val searchList = (listOf(searchName) + searchName.split(" ").filter { it.isNotBlank() })
        .flatMap { word -> (1..word.length).map { word.take(it) } }
        .distinct()
    // ownerId is kept from the current entry, or is empty when there is none. The start and end
    // dates are the first and last days, so an empty dateList throws.
    return PublishedEvent(
        accountId = account.accountId,
        accountName = account.accountName,
        accountNameSearchField = searchName,
        searchList = searchList,
        eventId = yearData.eventId,
        ownerId = currentPublishedEvent?.ownerId ?: "",
        imageUrl = account.iconImageUrl,
        startDate = yearData.dateList.first().date,
        endDate = yearData.dateList.last().date,
        bannerUrl = account.bannerImageUrl,
        versionCode = PUBLISHED_EVENT_VERSION_CODE.toLong(),
        about = yearData.about,
        shortLocation = yearData.directions?.shortLocation() ?: "",
        websiteUrl = account.websiteUrl,
        socialList = account.socialList,
        sponsorImageUrl = yearData.sponsorImageUrl,
        sponsorClickUrl = yearData.sponsorClickUrl,
        isCommunityEvent = account.isCommunityEvent,
    )
}

/**
 * The lineup document that publishDraftLineupToWebsite writes under live, at website/lineup.
 */
@Serializable
private data class WebsiteLineupNetwork(
    val accountName: String,
    val eventId: String,
    val performanceList: List<WebsiteLineupPerformanceNetwork>,
)

/**
 * One lineup entry; the times are the ISO text of each performance's local start and end.
 */
@Serializable
private data class WebsiteLineupPerformanceNetwork(
    val artistName: String,
    val stageName: String,
    val startTime: String,
    val endTime: String,
)

/*
 * Publishes a draft event to its live Firestore documents by queuing writes on one caller-supplied
 * transaction: it writes the account's event flag, the changed artists, the published-list entry,
 * the live year data, the schedule listener state and the live version state. Every input is fixed
 * at construction, so invoke only decides which writes to queue. Several writes are conditional,
 * but the live year data and live version writes are queued on every call.
 */
package data.artist

import data.account.model.Account
import data.account.model.EventReference
import data.account.model.YearData
import data.artist.model.Artist
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction
import extensions.plus
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import models.DisplayPerformance

@Suppress("NestedLambdaShadowedImplicitParameter")
class PublishDraftToLiveTransaction(
    private val account: Account,
    private val accountRef: DocumentReference,
    private val changedArtistList: List<Artist>,
    private val currentPublishedEvent: PublishedEvent?,
    private val publishedEvent: PublishedEvent,
    private val publishedListRef: DocumentReference,
    private val liveYearDataRef: DocumentReference,
    private val yearData: YearData,
    private val fullPerformanceList: List<DisplayPerformance>,
    private val liveScheduleListenerRef: DocumentReference,
    private val updatedCurrentVersionState: CurrentVersionState,
    private val artistRemoteSource: ArtistRemoteSource,
    private val liveVersionRef: DocumentReference,
    private val zoneId: TimeZone,
    private val liveArtistRef: CollectionReference
) {
    /**
     * Returns the transaction from the final set call so callers can chain it; yearData.dateList
     * must be non-empty because last() throws on an empty list.
     */
    operator fun invoke(transaction: Transaction): Transaction {
        // Mark the account's reference to this event as published
        val eventIndex = account.eventList.indexOfFirst { it.eventId == yearData.eventId }
        // Skips the account write when the event is missing (index -1) or already published, so
        // repeated publishes leave the account untouched.
        if (eventIndex != -1 && !account.eventList[eventIndex].isPublished) {
            val updatedEventPublishedState = account.eventList[eventIndex].copy(isPublished = true )
            val newEventList = account.eventList.toMutableList()
            // Removing then inserting at the same index keeps the list order; with three events
            // and a match at index 1, only that element changes.
            newEventList.removeAt(eventIndex)
            newEventList.add(eventIndex, updatedEventPublishedState)
            val updatedAccount = account.copy(eventList = newEventList)
            transaction.set(accountRef, updatedAccount.mapToFirestore(), merge = true )
        }
        // Write the changed artists to the live artist collection
        changedArtistList.forEach { artist ->
            val artistNetwork = artist.mapToFirestore(zoneId.id)
            // Each artist's document id comes from its mapped network form, so every publish
            // overwrites that artist's live document.
            transaction.set(
                liveArtistRef.document(artistNetwork.artistId),
                artistNetwork
            )
        }
        // Update the Published List entry if there is none yet, it is the same event, or this event starts no earlier
        if (currentPublishedEvent == null ||
            publishedEvent.eventId == currentPublishedEvent.eventId ||
            publishedEvent.startDate >= currentPublishedEvent.startDate
        ) {
            // Example: with a current event starting on day 10 and a different new event starting
            // on day 8, the entry is kept.
            transaction.set(
                publishedListRef,
                publishedEvent.mapToFirestore()
            )
        }
        // Copy YearData to LiveYearData
        transaction.set(
            liveYearDataRef,
            yearData.mapToFirestore()
        )
        // Update the schedule listener only for notifiable changes or an event without existing performances
        val notifiableList = changedArtistList.any { it.isLatestChangeNotifiable }
        // Without notifiable artist changes, the listener is written only when there are no
        // performances and either no current published event or one with a different event id.
        if (notifiableList || (currentPublishedEvent == null && fullPerformanceList.isEmpty()) ||
            (currentPublishedEvent?.eventId != yearData.eventId && fullPerformanceList.isEmpty())) {
            // The second argument sets a time 48 hours after the event's last date.
            transaction.set(
                liveScheduleListenerRef,
                updatedCurrentVersionState.mapToFirestore(account.accountName, account.isCommunityEvent, yearData.dateList.last().plus(48, DateTimeUnit.HOUR))
            )
        } else {
            artistRemoteSource.logger.i("No Notifiable Schedule Changes Found")
        }

        // The live version state is always written
        return transaction.set(
            liveVersionRef,
            updatedCurrentVersionState.mapToFirestore(account.accountName, account.isCommunityEvent, yearData.dateList.last().plus(48, DateTimeUnit.HOUR))
        )
    }
}

/*
 * Holds one version snapshot per content source and event, turns it into a local database row or a
 * Firestore network object, and compares two snapshots to find which content areas moved forward.
 * createBlank gives a baseline with zero versions and an old timestamp, so a later snapshot with
 * positive versions or a newer message time reports changes.
 */
package data.artist

import com.evdevio.database.CurrentVersionStateLocal
import data.LocalMapper
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds
import di.ContentSource
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class CurrentVersionState(
    val source: String,
    val eventId: String,
    val version: String,
    val artistVersion: Long,
    val lastMessageSent: @Serializable(with = LocalDateTimeIso8601Serializer::class) LocalDateTime,
    val yearDataVersion: Long
) : LocalMapper<CurrentVersionStateLocal> {
    companion object {
        /**
         * Dates lastMessageSent at 1900-01-01 midnight, so any real message sent later counts as
         * newer.
         */
        fun createBlank(contentSource: ContentSource): CurrentVersionState {
            return CurrentVersionState(
                contentSource.named,
                "",
                "0",
                0L,
                LocalDateTime(
                    LocalDate(1900, 1, 1),
                    LocalTime(0, 0, 0)
                ),
                0L
            )
        }
    }

    /**
     * The vararg param is not used, and lastMessageSent is stored as its ISO text from toString.
     */
    override fun mapToLocal(vararg param: String): CurrentVersionStateLocal {
        return CurrentVersionStateLocal(
            // local key combines source and event id
            source + eventId,
            source,
            eventId,
            version,
            artistVersion,
            lastMessageSent.toString(),
            yearDataVersion
        )
    }

    /**
     * Both date-times are read as UTC wall-clock values and turned into epoch milliseconds, while
     * name, community flag and end date come only from the caller.
     */
    fun mapToFirestore(
        name: String,
        isCommunityEvent: Boolean,
        endDateForScheduleChanges: LocalDateTime
    ): CurrentVersionStateNetwork {
        return CurrentVersionStateNetwork(
            eventId,
            version,
            artistVersion,
            Timestamp.fromMilliseconds(lastMessageSent.toInstant(TimeZone.UTC).toEpochMilliseconds()),
            yearDataVersion,
            name,
            isCommunityEvent,
            Timestamp.fromMilliseconds(
                endDateForScheduleChanges.toInstant(TimeZone.UTC).toEpochMilliseconds()
            )
        )
    }

    /**
     * A change is listed only when the new value is strictly greater, in the order Schedule,
     * Notifications, YearData. For example, artistVersion 3 against 4 with the rest equal gives
     * [Schedule], and equal or older values give an empty list.
     */
    fun getVersionStateChanges(newVersion: CurrentVersionState): List<VersionStateChanges> {
        val listChanges = mutableListOf<VersionStateChanges>()
        if (newVersion.artistVersion > artistVersion) {
            listChanges.add(VersionStateChanges.Schedule)
        }
        if (newVersion.lastMessageSent > lastMessageSent) {
            listChanges.add(VersionStateChanges.Notifications)
        }
        if (newVersion.yearDataVersion > yearDataVersion) {
            listChanges.add(VersionStateChanges.YearData)
        }
        return listChanges
    }

    /**
     * Returns a copy with yearDataVersion raised by one, such as 2 to 3, and leaves this instance
     * unchanged.
     */
    fun nextYearData(): CurrentVersionState = copy(yearDataVersion = yearDataVersion + 1)
}

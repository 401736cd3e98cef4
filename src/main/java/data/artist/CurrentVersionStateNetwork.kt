/*
 * Maps an event's version state between its Firestore form, its local database row and the domain
 * CurrentVersionState. Network and local forms both become CurrentVersionState through their own
 * mapping, which sets the source, version numbers and last message time.
 */
package data.artist

import com.evdevio.database.CurrentVersionStateLocal
import data.DomainMapper
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.toMilliseconds
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

/**
 * The version document of an event (its draft or live state) as stored in Firestore.
 */
@Serializable
data class CurrentVersionStateNetwork(
    val eventId: String,
    val versionName: String,
    val versionNumber: Long,
    val lastMessageTimestamp: Timestamp,
    val yearDataVersionNumber: Long,
    val artistName: String,
    val isCommunityEvent: Boolean,
    val notificationsStopDate: Timestamp,
) : DomainMapper<CurrentVersionState> {

    /**
     * param[0] is the content source name the state belongs to.
     */
    override fun mapToDomain(vararg param: String): CurrentVersionState {
        // artistName, isCommunityEvent and notificationsStopDate are dropped; the message
        // Timestamp becomes milliseconds, then a LocalDateTime in UTC.
        return CurrentVersionState(
            source = param[0],
            eventId = eventId,
            version = versionName,
            artistVersion = versionNumber,
            lastMessageSent = Instant.fromEpochMilliseconds(lastMessageTimestamp.toMilliseconds().toLong())
                .toLocalDateTime(TimeZone.UTC),
            yearDataVersion = yearDataVersionNumber
        )
    }
}

/**
 * Names the three kinds of version-state change: schedule, notifications and year data.
 */
sealed class VersionStateChanges {
    data object Schedule : VersionStateChanges()
    data object Notifications : VersionStateChanges()
    data object YearData : VersionStateChanges()
}

/**
 * lastMessageSent is stored as text and parsed back, so a string LocalDateTime.parse cannot read
 * makes this throw.
 */
fun CurrentVersionStateLocal.toDomain(): CurrentVersionState {
    return CurrentVersionState(
        source = source,
        eventId = eventId,
        version = version,
        artistVersion = artistVersion,
        lastMessageSent = LocalDateTime.parse(lastMessageSent),
        yearDataVersion = yearDataVersion
    )
}

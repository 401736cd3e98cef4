/*
 * Holds a performance as stored in Firestore, with start and end as Timestamps, and turns it back
 * into a Performance whose times are wall-clock times in the event's zone.
 */
package data.artist.model

import data.DomainMapper
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.toMilliseconds
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class PerformanceNetwork(
    val performanceId: String,
    val stageKey: String,
    val startTime: Timestamp,
    val endTime: Timestamp,
    val tag: String? = null,
    val isDeleted: Boolean = false,
) : DomainMapper<Performance> {
    /**
     * param[0] is the event's time zone id, in which the instants are read back as local times.
     */
    override fun mapToDomain(vararg param: String): Performance {
        // param must hold a zone id TimeZone.of accepts; a zero-millisecond start read in "UTC"
        // becomes 1970-01-01T00:00.
        val zone = TimeZone.of(param[0])
        return Performance(
            performanceId = performanceId,
            stageKey = stageKey,
            startTime = Instant.fromEpochMilliseconds(startTime.toMilliseconds().toLong()).toLocalDateTime(zone),
            endTime = Instant.fromEpochMilliseconds(endTime.toMilliseconds().toLong()).toLocalDateTime(zone),
            tag = tag,
            isDeleted = isDeleted,
        )
    }
}

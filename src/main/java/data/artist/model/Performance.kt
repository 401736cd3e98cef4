package data.artist.model

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.Serializable
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds

/**
 * One set of an artist on a stage. Times are the event's local wall-clock times; tag names an
 * entry of the year data's tagColorList; a deleted performance stays listed so the change can be
 * published.
 */
@Serializable
data class Performance(
    val performanceId: String,
    val stageKey: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val tag: String? = null,
    val isDeleted: Boolean = false,
) {
    /**
     * zoneId is the event's time zone id; the times become instants in that zone.
     */
    fun mapToFirestore(zoneId: String): PerformanceNetwork {
        val zone = TimeZone.of(zoneId)
        return PerformanceNetwork(
            performanceId = performanceId,
            stageKey = stageKey,
            startTime = Timestamp.fromMilliseconds(startTime.toInstant(zone).toEpochMilliseconds()),
            endTime = Timestamp.fromMilliseconds(endTime.toInstant(zone).toEpochMilliseconds()),
            tag = tag,
            isDeleted = isDeleted,
        )
    }
}

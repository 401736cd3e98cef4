package data.account

import data.artist.CurrentVersionStateNetwork

import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

fun createNewCurrentVersionState(
    eventId: String,
    accountName: String,
    isCommunityEvent: Boolean,
    notificationEndDate: LocalDateTime,
): CurrentVersionStateNetwork {
    // The fixed 1900-01-01 00:00 UTC instant fills lastMessageTimestamp on a new state. It is
    // before 1970, so its epoch milliseconds are negative.
    val dummyNotificationDate = LocalDateTime(
        date = LocalDate(year = 1900, monthNumber = 1, dayOfMonth = 1),
        time = LocalTime(hour = 0, minute = 0, second = 0, nanosecond = 0)
    ).toInstant(TimeZone.UTC).toEpochMilliseconds().let {
        Timestamp.fromMilliseconds(it)
    }

    // A new state starts at version 1 for both versionNumber and yearDataVersionNumber.
    // notificationEndDate is read as UTC wall time, not the device zone.
    return CurrentVersionStateNetwork(
        eventId = eventId,
        versionName = "1",
        versionNumber = 1,
        lastMessageTimestamp = dummyNotificationDate,
        yearDataVersionNumber = 1,
        artistName = accountName,
        isCommunityEvent = isCommunityEvent,
        notificationsStopDate = notificationEndDate.toInstant(TimeZone.UTC)
            .toEpochMilliseconds()
            .let { Timestamp.fromMilliseconds(it) }
    )
}

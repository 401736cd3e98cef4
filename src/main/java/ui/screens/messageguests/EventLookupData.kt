package ui.screens.messageguests

/**
 * What the guest-messaging screens need to know of an event: its account and id, the time zone
 * messages are scheduled in, whether the organiser side opened the screen, and whether it is a
 * community event.
 */
data class EventLookupData(
    val name: String,
    val accountId: String,
    val eventId: String,
    val timeZoneId: String,
    val isOrganiser: Boolean,
    val isCommunityEvent: Boolean,
)

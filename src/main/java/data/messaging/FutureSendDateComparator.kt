/*
 * Orders notification messages by future send date, earliest first.
 */
package data.messaging

import data.messaging.model.NotificationMessage

import kotlin.comparisons.compareValues

/**
 * Ascending sort comparator for NotificationMessage future send dates.
 */
internal class FutureSendDateComparator : Comparator<NotificationMessage> {
    override fun compare(a: NotificationMessage, b: NotificationMessage): Int {
        val ts1 = a.futureSendDate
        val ts2 = b.futureSendDate
        // compareValues ranks a null date before any non-null one and otherwise uses natural
        // order.
        return compareValues(ts1, ts2)
    }
}

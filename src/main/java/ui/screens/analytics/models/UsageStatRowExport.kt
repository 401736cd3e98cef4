/*
 * Flattens one event statistic report item into a serializable export row that carries the event
 * key, per-platform counts and their sum.
 */
package ui.screens.analytics.models

import data.analytics.models.EventStatReportItem

import kotlinx.serialization.Serializable

@Serializable
data class UsageStatRowExport(
    val event: String,
    val iOS: Long,
    val android: Long,
    val total: Long,
) {
    companion object {
        /**
         * The total is computed here rather than read from the item, e.g. iOS 3 and Android 5 give
         * total 8.
         */
        fun from(item: EventStatReportItem) = UsageStatRowExport(
            event = item.statKey,
            iOS = item.platformStatValues.iosValue,
            android = item.platformStatValues.androidValue,
            total = item.platformStatValues.iosValue + item.platformStatValues.androidValue
        )
    }
}

/*
 * One stat key with its value on each platform.
 */
package data.analytics.models

data class EventStatReportItem(
    val statKey: String,
    val platformStatValues: PlatformStatValues, //todo rename platformValues
)

/*
 * Per-performance report pairing favorite counts with profile-view counts across platforms.
 */
package data.analytics.models

data class ArtistReportItem(
    val performanceId: String,
    val favorites: PlatformStatValues,
    val profileViews: PlatformStatValues
)

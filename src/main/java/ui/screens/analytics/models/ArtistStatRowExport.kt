/*
 * Flattens one ArtistStatsRow into a serializable export record, copying the artist, stage and
 * start time, and splitting views and favorites into iOS, Android and total counts.
 */
package ui.screens.analytics.models

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The startTime field goes through the ISO-8601 serializer, so it is written as one text value
 * rather than as separate date and time fields.
 */
@Serializable
data class ArtistStatRowExport(
    val name: String,
    val stage: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val startTime: LocalDateTime,
    val iOSViews: Long,
    val androidViews: Long,
    val totalViews: Long,
    val iOSFavorite: Long,
    val androidFavorite: Long,
    val totalFavorite: Long,
) {
    companion object {
        /**
         * Totals are summed from the two platform values, so 120 iOS and 80 Android views give
         * totalViews 200.
         */
        fun from(row: ArtistStatsRow) = ArtistStatRowExport(
            name = row.displayPerformance.artistName,
            stage = row.displayPerformance.stageName,
            startTime = row.displayPerformance.startTime,
            iOSViews = row.profileViews.iosValue,
            androidViews = row.profileViews.androidValue,
            totalViews = row.profileViews.iosValue + row.profileViews.androidValue,
            iOSFavorite = row.favorites.iosValue,
            androidFavorite = row.favorites.androidValue,
            totalFavorite = row.favorites.iosValue + row.favorites.androidValue,
        )
    }
}

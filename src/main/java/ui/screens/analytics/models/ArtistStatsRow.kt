/*
 * Holds one performance's analytics: its display details plus per-platform profile-view and
 * favorite counts.
 */
package ui.screens.analytics.models

import data.analytics.models.PlatformStatValues
import models.DisplayPerformance

data class ArtistStatsRow(
    val performanceId: String,
    val displayPerformance: DisplayPerformance,
    val profileViews: PlatformStatValues,
    val favorites: PlatformStatValues,
)

/*
 * Maps a StatGroup to the matching stat values of a row; USAGE gets PlatformStatValues(0, 0, 0)
 * rather than row data.
 */
@file:JvmName("ArtistStatsRowKt")

package ui.screens.analytics.models

import data.analytics.models.PlatformStatValues

fun ArtistStatsRow.statValuesFor(statGroup: StatGroup): PlatformStatValues = when (statGroup) {
    StatGroup.PROFILE_VIEWS -> profileViews
    StatGroup.FAVORITES     -> favorites
    StatGroup.USAGE           -> PlatformStatValues(0, 0, 0)
}

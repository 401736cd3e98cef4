/*
 * Turns flat per-platform stat rows into report items, one per stat key, then splits those into
 * artist reports and the remaining items. A platform missing for a key counts as zero.
 */
@file:JvmName("EventStatReportItemKt")

package data.analytics.models

fun List<EventStats>.toEventStatReportItem(): List<EventStatReportItem> {
    return this.groupBy {
        it.statKey
    }.map { (statKey, rows) ->
        val platformValues = rows.associate {
            // If a platform repeats within a key, associate keeps the last row's value; platforms
            // other than these three are dropped.
            it.platform to it.value
        }
        EventStatReportItem(
            statKey = statKey,
            platformStatValues = PlatformStatValues(
                iosValue = platformValues["ios"] ?: 0L,
                androidValue = platformValues["android"] ?: 0L,
                desktopValue = platformValues["desktop"] ?: 0L
            )
        )
    }
}

// Favorites are keyed by the full "pid..." stat key, profile views by the part after "show_profile_".
fun List<EventStatReportItem>.splitArtistReportItems(): Pair<List<ArtistReportItem>, List<EventStatReportItem>> {
    val emptyStats = PlatformStatValues(iosValue = 0L, androidValue = 0L, desktopValue = 0L)

    val favorites = mutableMapOf<String, PlatformStatValues>()
    val profileViews = mutableMapOf<String, PlatformStatValues>()

    val otherItems = mutableListOf<EventStatReportItem>()

    this.forEach { item ->
        when {
            // The prefix test ignores case, but the map keeps the key as written.
            item.statKey.lowercase().startsWith("pid") -> {
                favorites[item.statKey] = item.platformStatValues
            }
            item.statKey.startsWith("show_profile_") -> {
                val keySplit = item.statKey.split("show_profile_")
                // "show_profile_pid7" splits into ["", "pid7"], so index 1 is the performance id.
                profileViews[keySplit[1]] = item.platformStatValues
            }
            else -> otherItems.add(element = item)
        }
    }

    // Set union: a pid found in both maps yields one report, with any missing side filled with
    // zeros.
    val pids = favorites.keys.plus(profileViews.keys)

    val artistReports = pids.map { pid ->
        ArtistReportItem(
            performanceId = pid,
            favorites = favorites[pid] ?: emptyStats,
            profileViews = profileViews[pid] ?: emptyStats
        )
    }

    return Pair(artistReports, otherItems)
}

/*
 * Maps a string key to one of three publishing modes. from returns NotPublishing for any key it
 * does not know, so an unknown key never throws.
 */
package ui.screens.draftSchedule

sealed class DirectToPublishingType(val key: String) {
    object NotPublishing: DirectToPublishingType("none")
    object LivePublishing: DirectToPublishingType("live")
    object DraftLineupPublishing: DirectToPublishingType("draftLineup")
    companion object {
        /**
         * Example: "live" gives LivePublishing, but "Live" gives NotPublishing, since the match is
         * exact and case-sensitive.
         */
        fun from(key: String): DirectToPublishingType {
            return when (key) {
                NotPublishing.key -> NotPublishing
                LivePublishing.key -> LivePublishing
                DraftLineupPublishing.key -> DraftLineupPublishing
                else -> NotPublishing
            }
        }
    }
}

/*
 * Names the context an artist list is shown in and maps each context to the columns it displays:
 * stage, day of week and time. Each flag method is an exhaustive when, so adding a subclass forces
 * all three methods to handle it. Artist is the only case that carries data, and its flag drives
 * the day and time answers.
 */
package unnamed

sealed class ArtistListType {
    data object Search : ArtistListType()
    data object Stage : ArtistListType()
    data object Favorite : ArtistListType()
    /**
     * When isAllDays is true, both the day of week and the time are shown; the stage is shown
     * either way.
     */
    data class Artist(val isAllDays: Boolean) : ArtistListType()
    data object ChangeDialog : ArtistListType()
    data object Time : ArtistListType()
    data object Grid : ArtistListType()
    data object ArtristAndGrid: ArtistListType()
    data object Publishing : ArtistListType()
    data object DraftLineupPublishing : ArtistListType()
    data object EditingConflicts : ArtistListType()
    data object EditingSwap : ArtistListType()
    data object ValidateImport : ArtistListType()
    data object Analytics : ArtistListType()

    fun isShowStage() : Boolean {
        return when (this) {
            Search -> true
            ChangeDialog -> true
            is Artist -> true
            EditingConflicts -> true
            EditingSwap -> true
            Favorite -> true
            Grid -> true
            Publishing -> true
            // Stage, Time and DraftLineupPublishing are the only cases that hide the stage, and
            // they also hide the day and time.
            Stage -> false
            Time -> false
            is ArtristAndGrid -> true
            DraftLineupPublishing -> false
            ValidateImport -> true
            Analytics -> true
        }
    }

    /**
     * isShowDayOfWeek and isShowTime return the same value for every case, so a list shows the day
     * and the time together or neither.
     */
    fun isShowDayOfWeek() : Boolean {
        return when (this) {
            Search -> true
            ChangeDialog -> true
            is Artist -> this.isAllDays
            EditingConflicts -> true
            EditingSwap -> true
            Favorite -> false
            Grid -> false
            Publishing -> true
            Stage -> false
            Time -> false
            is ArtristAndGrid -> false
            DraftLineupPublishing -> false
            ValidateImport -> true
            Analytics -> true
        }
    }

    fun isShowTime() : Boolean {
        return when (this) {
            Search -> true
            ChangeDialog -> true
            is Artist -> this.isAllDays
            EditingConflicts -> true
            EditingSwap -> true
            Favorite -> false
            Grid -> false
            Publishing -> true
            Stage -> false
            Time -> false
            is ArtristAndGrid -> false
            DraftLineupPublishing -> false
            ValidateImport -> true
            Analytics -> true
        }
    }
}

package unnamed

import androidx.compose.runtime.Immutable

/** The tabs of the schedule's bottom bar; each tab names the one it is. */
@Immutable
sealed class BottomNavigationScreens {
    data object Grid : BottomNavigationScreens()
    data object StageList : BottomNavigationScreens()
    data object ArtistList : BottomNavigationScreens()
    data object Time : BottomNavigationScreens()
    data object MySchedule : BottomNavigationScreens()
}

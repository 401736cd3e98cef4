/*
 * Defines a closed set of singleton screen identifiers that a when expression can match
 * exhaustively.
 */
package unnamed

import androidx.compose.runtime.Immutable

/**
 * Tells Compose these values never change, so parameters of this type can be treated as stable.
 */
@Immutable
sealed class AppScreens {
    data object Info : AppScreens()

    data object Map : AppScreens()

    data object Notifications : AppScreens()

    data object Time : AppScreens()

    data object StageList : AppScreens()

    data object Grid : AppScreens()

    data object ArtistList : AppScreens()

    data object MySchedule : AppScreens()

    data object Settings : AppScreens()

    data object ScheduleEditor : AppScreens()

    data object PerformanceEditor : AppScreens()

}

package models

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import common.states.FavoriteState
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import ui.elements.artist.AlarmState
import ui.elements.artist.SeenState

/**
 * One performance as the schedule screens show it: the artist, the stage and the times (wall-clock times of the event,
 * and the same as instants read in UTC), with this user's favourite, alarm and seen marks and the favourites it
 * clashes with.
 */
@Immutable
data class DisplayPerformance(
    val performanceId: String,
    val artistId: String,
    val artistName: String,
    val artistDescription: String,
    val artistImageUrl: String?,
    val productionImage: String?,
    val stageName: String,
    val stageKey: String,
    /** The stage's colour as an RGB hex string, e.g. "#3F51B5". */
    val stageColor: String,
    val stageComposeColor: Color,
    val tagComposeColor: Color?,
    val dayOfWeek: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val startInstant: Instant,
    val endInstant: Instant,
    val startTimeString: String,
    val endTimeString: String,
    val favoriteState: FavoriteState,
    val alarmState: AlarmState,
    val seenState: SeenState,
    val conflicts: List<DisplayPerformance> = emptyList(),
    val genreList: List<String> = emptyList(),
    val socialList: List<String> = emptyList(),
    val isDeleted: Boolean = false,
    /** Position of the stage among all stages of the day (set by the grid after filtering). */
    val stageIndex: Int = 0,
)

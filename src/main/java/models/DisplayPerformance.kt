package models

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB
import common.TimeFormat
import common.states.FavoriteState
import common.twelveHourFormatNoLeadingSpace
import common.twentyFourHourFormat
import data.account.model.Stage
import data.account.model.YearData
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.Performance
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toInstant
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
) {
    companion object {
        /**
         * One performance of [artist], its stage looked up by key in [stageMap]; the favourite, alarm and seen marks
         * come from the three lists.
         */
        fun from(
            yearData: YearData,
            timeFormat: TimeFormat,
            stageList: List<Stage>,
            artist: Artist,
            performance: Performance,
            favoriteList: List<FavoritePerformance>,
            alarmIdList: List<String>,
            seenList: List<String>,
            stageMap: Map<String, Stage>,
        ): DisplayPerformance {
            val stage = stageMap[performance.stageKey]
            val stageColor = stage?.color ?: "#FFFFFF"
            val day = yearData.dateList.lastOrNull { it <= performance.startTime } ?: performance.startTime
            val timeFormatter = if (timeFormat is TimeFormat.Twelve) twelveHourFormatNoLeadingSpace else twentyFourHourFormat
            return DisplayPerformance(
                performanceId = performance.performanceId,
                artistId = artist.artistId,
                artistName = artist.name,
                artistDescription = artist.description ?: "",
                artistImageUrl = artist.imageUrl,
                productionImage = artist.imageUrl,
                stageName = stage?.name ?: "",
                stageKey = performance.stageKey,
                stageColor = stageColor,
                stageComposeColor = RGB(stageColor).toComposeColor(),
                tagComposeColor = yearData.tagColorList.firstOrNull { it.tag == performance.tag }
                    ?.let { RGB(it.color).toComposeColor() },
                dayOfWeek = day.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() },
                startTime = performance.startTime,
                endTime = performance.endTime,
                startInstant = performance.startTime.toInstant(TimeZone.UTC),
                endInstant = performance.endTime.toInstant(TimeZone.UTC),
                startTimeString = performance.startTime.format(timeFormatter),
                endTimeString = performance.endTime.format(timeFormatter),
                favoriteState = FavoriteState.getFavoriteState(performance, favoriteList),
                alarmState = AlarmState.getAlarmState(performance, alarmIdList),
                seenState = SeenState.getSeenState(performance, seenList),
                genreList = artist.genreList,
                socialList = artist.socialList,
                isDeleted = performance.isDeleted,
            )
        }
    }
}

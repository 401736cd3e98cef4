package ui.screens

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import common.TimeFormat
import common.states.FestivalActiveState
import data.account.model.Account
import data.account.model.Stage
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.artist.model.Artist
import di.OSPlatform
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import models.DisplayPerformance
import ui.screens.home.SearchedPerformance
import kotlin.time.Instant

/**
 * The loaded event as the schedule screens show it, for the selected day: HomeViewModel builds a new one on every
 * change (data, favourites, day, search, filters, dark mode).
 * selectedDayIndex is -1 when the artist list shows all days; startTime/startInstant are then those of the first day.
 * performanceList holds the performances of the selected day (all days for -1); allPerformancesForConflictChecks every
 * performance of the event. Instants are wall-clock times read in UTC, as in DisplayPerformance.
 */
@Immutable
data class FestivalDay(
    val account: Account,
    val yearData: YearData,
    val currentVersionState: CurrentVersionState,
    val festivalName: String,
    val festivalNameDateAppendix: String?,
    val dayNameList: List<String>,
    val selectedDayIndex: Int,
    /** The day shown before the last change, to tell a new day from a refresh of the same one. */
    val previousDayIndex: Int,
    val startTime: LocalDateTime,
    val startInstant: Instant,
    val zoneId: TimeZone,
    val performanceList: List<DisplayPerformance>,
    val allPerformancesForConflictChecks: List<DisplayPerformance>,
    /** Artists changed by a schedule update that has not been applied yet. */
    val performanceListUpdates: List<Artist> = emptyList(),
    val stageList: List<Stage>,
    val stageListForDay: List<Stage>,
    val searchedPerformance: SearchedPerformance? = null,
    /** The time tab should jump to the selected time (set by a search result or "now"). */
    val isTimeJump: Boolean = false,
    /** Minutes since the start of the selected day while the festival runs, else -1. */
    val currentMinuteDuringFestival: Int,
    val festivalActiveState: FestivalActiveState,
    val timeFormat: TimeFormat,
    val platform: OSPlatform,
    val isDarkMode: Boolean,
    val activeThemeColor: Color,
    val isForceOpenDaySelector: Boolean = false,
    val hasOpenedDrawer: Boolean = false,
    val hasAlarmsSet: Boolean = false,
    val hasUnreadMessage: Boolean = false,
    val isShowGridTimeLine: Boolean = true,
    val isShowGridTimes: Boolean = true,
    val isDraft: Boolean = false,
) {
    fun isNewDay(): Boolean = previousDayIndex != selectedDayIndex

    fun isUnreadMessage(): Boolean = hasUnreadMessage

    fun isSingleStageView(): Boolean = stageList.size <= 1
}

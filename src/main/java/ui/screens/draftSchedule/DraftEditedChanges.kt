/*
 * Holds the editor form with each time stored as a day index plus hour and minute, and rebuilds
 * LocalDateTimes against dayStarts whenever a time is needed. The view model creates it from a
 * performance or from defaults, replaces it on every edit, and asks it whether the edit can be
 * saved and whether it differs from the stored performance. The same values give the grid a
 * provisional DisplayPerformance while dragging and give CSV import a new row. A computed time is
 * null whenever its day index falls outside dayStarts, and every caller treats that as not
 * saveable or not placeable.
 */
package ui.screens.draftSchedule

import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB
import common.states.FavoriteState
import data.account.model.Stage
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import models.DisplayPerformance
import ui.elements.artist.AlarmState
import ui.elements.artist.SeenState
import ui.screens.FestivalDay
import ui.screens.draftSchedule.editing.ImageType

/**
 * The editor's unsaved values. Days are indexes into dayStarts (the event's day starts); a time
 * earlier than its day's start is on the next calendar date (a set after midnight).
 */
data class DraftEditedChanges(
    val isActive: Boolean = false,
    val performanceId: String? = null,
    val artistId: String? = null,
    val artistName: String = "",
    val description: String = "",
    val stageKey: String = "",
    val startDay: Int = 0,
    val startHour: Int = 0,
    val startMinute: Int = 0,
    val endDay: Int = 0,
    val endHour: Int = 0,
    val endMinute: Int = 0,
    val imageType: ImageType = ImageType.None,
    val genreList: List<String> = emptyList(),
    val socialList: List<String> = emptyList(),
    val conflicts: List<DisplayPerformance> = emptyList(),
    val dayStarts: List<LocalDateTime> = emptyList(),
) {
    /**
     * Only the isActive flag counts. A default instance is inactive, and the view model resets to
     * one whenever editing ends.
     */
    fun isEditing(): Boolean = isActive

    /**
     * Example: day 0 starts at 18:00 and the fields are day 0, hour 1, minute 30. This builds
     * 01:30 on the same date, which is earlier than 18:00, so the result is 01:30 on the next
     * date. A time equal to the day start stays on that date.
     */
    fun startTime(): LocalDateTime? = timeOf(startDay, startHour, startMinute)

    fun endTime(): LocalDateTime? = timeOf(endDay, endHour, endMinute)

    private fun timeOf(day: Int, hour: Int, minute: Int): LocalDateTime? {
        // A negative or too large index, or an empty dayStarts, gives null instead of throwing.
        val dayStart = dayStarts.getOrNull(day) ?: return null
        // LocalTime throws when the hour is outside 0..23 or the minute outside 0..59, so the
        // fields must hold values in those ranges.
        val time = LocalDateTime(dayStart.date, LocalTime(hour, minute))
        return if (time < dayStart) LocalDateTime(time.date.plus(1, DateTimeUnit.DAY), time.time) else time
    }

    /**
     * A name, a stage of the event and an end after the start; an existing performance must also
     * have been changed.
     */
    fun isContentSaveable(displayPerformance: DisplayPerformance?, festivalDay: FestivalDay): Boolean {
        // A time whose day index is outside dayStarts makes the edit unsaveable before any other
        // field is looked at.
        val start = startTime() ?: return false
        val end = endTime() ?: return false
        // The stage must be one of the festival day's stages, so an empty stageKey fails. The end
        // check is strict, so a zero-length set is refused. A new performance (displayPerformance
        // null) skips the change check.
        return artistName.isNotBlank() &&
            festivalDay.stageList.any { it.key == stageKey } &&
            end > start &&
            (displayPerformance == null || isDifferent(displayPerformance))
    }

    /**
     * Null counts as different, so a new performance always has something to save.
     */
    fun isDifferent(displayPerformance: DisplayPerformance?): Boolean {
        if (displayPerformance == null) return true
        // Only a URL image has a comparable url. A File image always counts as a change, and None
        // gives null, which matches a performance that has no image.
        val imageUrl = (imageType as? ImageType.URL)?.url
        // The start and end are compared as rebuilt LocalDateTimes. The lists compare element by
        // element, so reordering genres or socials counts as a change.
        return artistName != displayPerformance.artistName ||
            description != displayPerformance.artistDescription ||
            stageKey != displayPerformance.stageKey ||
            startTime() != displayPerformance.startTime ||
            endTime() != displayPerformance.endTime ||
            imageType is ImageType.File || imageUrl != displayPerformance.artistImageUrl ||
            genreList != displayPerformance.genreList ||
            socialList != displayPerformance.socialList
    }

    /**
     * The edit as the grid draws it while it is unsaved: the matching performance moved to the
     * edited place, or a new one under tempUUID. Null while stage or times are not usable.
     */
    fun toTempDisplayPerformanceForGridOnly(
        festivalDay: FestivalDay,
        matchingPerformance: DisplayPerformance?,
        tempUUID: String,
    ): DisplayPerformance? {
        // An unknown stage, a missing time or an end not after the start all give null, so the
        // caller only receives an edit it can place.
        val stage = festivalDay.stageList.firstOrNull { it.key == stageKey } ?: return null
        val start = startTime() ?: return null
        val end = endTime() ?: return null
        if (end <= start) return null
        // An existing performance keeps its own id and states and has only the fields below
        // replaced. Without one, a fresh row is built, using tempUUID when performanceId is null.
        val base = matchingPerformance ?: toDisplayPerformance(stage, start, end, tempUUID)
        // stageComposeColor is rebuilt from the stage's colour string so the block takes the new
        // stage's colour. The instants use the same UTC reading as the rest of the file.
        return base.copy(
            artistName = artistName,
            stageName = stage.name,
            stageKey = stage.key,
            stageColor = stage.color,
            stageComposeColor = RGB(stage.color).toComposeColor(),
            dayOfWeek = start.dayOfWeek.name,
            startTime = start,
            endTime = end,
            startInstant = start.toInstant(TimeZone.UTC),
            endInstant = end.toInstant(TimeZone.UTC),
            startTimeString = start.time.toString(),
            endTimeString = end.time.toString(),
            conflicts = conflicts,
        )
    }

    /**
     * A new performance row for these values on stage, under performanceId (or tempId).
     */
    fun toDisplayPerformance(stage: Stage, start: LocalDateTime, end: LocalDateTime, tempId: String = ""): DisplayPerformance =
        DisplayPerformance(
            performanceId = performanceId ?: tempId,
            artistId = artistId ?: tempId,
            artistName = artistName,
            artistDescription = description,
            artistImageUrl = (imageType as? ImageType.URL)?.url,
            productionImage = null,
            stageName = stage.name,
            stageKey = stage.key,
            stageColor = stage.color,
            stageComposeColor = RGB(stage.color).toComposeColor(),
            tagComposeColor = null,
            dayOfWeek = start.dayOfWeek.name,
            startTime = start,
            endTime = end,
            startInstant = start.toInstant(TimeZone.UTC),
            endInstant = end.toInstant(TimeZone.UTC),
            startTimeString = start.time.toString(),
            endTimeString = end.time.toString(),
            favoriteState = FavoriteState.NotFavorite,
            alarmState = AlarmState.NotSet,
            seenState = SeenState.NotSeen,
            genreList = genreList,
            socialList = socialList,
        )
}

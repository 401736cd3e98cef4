/*
 * Renders one scheduled activity as a clickable column of texts. The item's start and end are
 * turned into instants by reading them as UTC, so they can be compared with currentTime, which is
 * built in the same frame. The day label comes from comparing the start's time of day with
 * startOfDay and is formatted with the file-level dayFormat. Location and description are extra
 * lines that appear only when they hold text.
 */
package ui.screens.accountoverview.event.additionalcontent.model

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import common.TimeFormat
import common.getUiColor
import data.account.model.AdditionalContentType
import extensions.toDisplayTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.DayOfWeekNames
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.more_activity_happening_now_tag
import org.jetbrains.compose.resources.stringResource
import ui.theme.halfDefaultMargin
import kotlin.time.Instant

/**
 * The pattern is the abbreviated day of week, a comma, the abbreviated month and the day number,
 * such as "Sat, Jun 14". It is built once at file level instead of on every recomposition.
 */
private val dayFormat = LocalDate.Format {
    dayOfWeek(DayOfWeekNames.ENGLISH_ABBREVIATED); chars(", ")
    monthName(MonthNames.ENGLISH_ABBREVIATED); chars(" "); day()
}

/**
 * One scheduled activity: a "happening now" tag while currentTime (a wall-clock time read in UTC,
 * like the item's times) lies between its start and end, the title, the festival day and times, the
 * location and the description. An activity before startOfDay belongs to the day before, as in the
 * schedule.
 */
@Composable
fun ScheduledItemRow(
    horizontalPadding: Dp,
    isShowDay: Boolean,
    isShowLocation: Boolean,
    isDarkMode: Boolean,
    activeThemeColor: Color,
    isClickable: Boolean,
    startOfDay: LocalTime,
    currentTime: Instant,
    item: AdditionalContentType.ScheduledItem,
    timeFormat: TimeFormat,
    onClick: (AdditionalContentType.ScheduledItem) -> Unit
) {
    // Both bounds go through the same UTC conversion, so the check below compares wall-clock
    // values and applies no time-zone shift.
    val start = item.startTime.toInstant(TimeZone.UTC)
    val end = item.endTime.toInstant(TimeZone.UTC)
    // The whole column is the touch target. When isClickable is false the click is disabled, but
    // the padding and layout stay the same.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isClickable) { onClick(item) }
            .padding(horizontal = horizontalPadding, vertical = halfDefaultMargin)
    ) {
        // The start is inclusive and the end exclusive, so the tag disappears at exactly the end
        // time. An item whose end is not after its start never shows the tag.
        if (currentTime >= start && currentTime < end) {
            Text(
                text = stringResource(Res.string.more_activity_happening_now_tag),
                color = getUiColor(activeThemeColor, MaterialTheme.customColorsPalette.primaryTextColor, isDarkMode),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = item.title,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // Example: with startOfDay at 06:00, an item starting at 01:30 on the 15th is labelled
        // with the 14th. One starting at exactly 06:00 stays on the 15th, because the comparison
        // is strict.
        val festivalDay = if (item.startTime.time < startOfDay) item.startTime.date.minus(1, DateTimeUnit.DAY)
        else item.startTime.date
        // The day prefix and the time range are separated by two spaces. With isShowDay false,
        // only "start - end" is shown, each time in the caller's TimeFormat.
        Text(
            text = (if (isShowDay) festivalDay.format(dayFormat) + "  " else "") +
                    "${item.startTime.toDisplayTime(timeFormat)} - ${item.endTime.toDisplayTime(timeFormat)}",
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // A blank location is skipped even when isShowLocation is true.
        if (isShowLocation && item.location.isNotBlank()) {
            Text(text = item.location, color = MaterialTheme.customColorsPalette.secondaryTextColor, fontSize = 15.sp)
        }
        // Whitespace-only descriptions are skipped so that no empty line takes up space.
        if (item.description.isNotBlank()) {
            Text(text = item.description, color = MaterialTheme.customColorsPalette.secondaryTextColor, fontSize = 15.sp)
        }
    }
}

/*
 * Builds one start-or-end row of a date range editor: a label, a date dropdown and two tappable
 * boxes showing hour and minute in the chosen time format. The composable keeps no state of its
 * own. Every value comes from the caller, and every tap goes back through the three callbacks, so
 * the caller must feed the updated date, hour and minute in again for the row to change.
 */
package ui.elements

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import common.TimeFormat
import kotlinx.datetime.LocalDate
import models.customColorsPalette
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * One date-and-time line of a start/end pair: label, a date dropdown over dateList, and the hour
 * and minute boxes, which open the clock through onHourClicked and onMinuteClicked. isError marks
 * the line (start not before end).
 */
@Composable
fun DateRangeDropDowns(
    timeFormat: TimeFormat,
    isError: Boolean,
    label: String,
    dateList: List<LocalDate>,
    selectedDate: LocalDate,
    hour: Int,
    minute: Int,
    onDateSelected: (LocalDate) -> Unit,
    onHourClicked: () -> Unit,
    onMinuteClicked: () -> Unit,
    isDarkMode: Boolean,
    textFieldColors: TextFieldColors,
) {
    // An error outranks dark mode, so an invalid range outlines both boxes in the theme's error
    // color.
    val borderColor = when {
        isError -> MaterialTheme.colors.error
        isDarkMode -> Color.LightGray
        else -> Color.Gray
    }
    val hourText = when (timeFormat) {
        TimeFormat.TwentyFour -> hour.toString().padStart(2, '0')
        // Twelve-hour hours fold 0 and 12 to 12 and are not zero-padded: hour 0 shows 12, hour 13
        // shows 1.
        TimeFormat.Twelve -> (if (hour % 12 == 0) 12 else hour % 12).toString()
    }
    // The AM/PM marker is appended to the minute text, e.g. hour 13 with minute 5 gives "05 PM".
    // Hour 12 gives PM and hour 0 gives AM.
    val minuteText = minute.toString().padStart(2, '0') + when (timeFormat) {
        TimeFormat.TwentyFour -> ""
        TimeFormat.Twelve -> if (hour < 12) " AM" else " PM"
    }

    Column(modifier = Modifier.fillMaxWidth().padding(bottom = halfDefaultMargin)) {
        Text(text = label, color = MaterialTheme.customColorsPalette.primaryTextColor)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The dropdown gets an empty label because the Text above already names the row; its
            // entries pair each date's display string with the date handed to onDateSelected.
            OutlinedDropDown(
                isError = isError,
                isEnabled = true,
                modifier = Modifier.weight(1f),
                label = "",
                displayValue = selectedDate.toDisplayString(),
                textFieldColors = textFieldColors,
                onClick = onDateSelected,
                dropDownContent = { dateList.map { Pair(it.toDisplayString(), it) } }
            )
            TimeBox(hourText, borderColor, onHourClicked)
            Text(":", color = MaterialTheme.customColorsPalette.primaryTextColor)
            TimeBox(minuteText, borderColor, onMinuteClicked)
        }
    }
}

/**
 * The first padding spaces the box from its neighbours outside the border, while the second one
 * sits inside the clickable outline around the text.
 */
@Composable
private fun TimeBox(text: String, borderColor: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = quarterDefaultMargin)
            .height(56.dp)
            .border(1.dp, borderColor, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = halfDefaultMargin),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = MaterialTheme.customColorsPalette.primaryTextColor)
    }
}

// For example "Sat, Jul 12".
private fun LocalDate.toDisplayString(): String =
    dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() } + ", " +
        month.name.take(3).lowercase().replaceFirstChar { it.uppercase() } + " " + day

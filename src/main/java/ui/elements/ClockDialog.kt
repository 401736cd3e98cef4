/*
 * Shows a Material 3 time picker on a rounded dialog surface and reports the chosen time through
 * callbacks. The picker state is created from hour, minute and the time format. A launched effect
 * points the state's active part at editClockType's selection, and the layout follows the shape of
 * the scope's constraints. Nothing is written back until OK reads hour and minute from the state,
 * so the caller owns the stored time and decides what Cancel or OK do to the dialog's visibility.
 */
package ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.TimePickerSelectionMode
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import common.TimeFormat
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_cancel
import myapplication.shared.generated.resources.dialog_ok
import org.jetbrains.compose.resources.stringResource

/**
 * A clock for picking an hour and minute, opened on hour:minute with the part named by
 * editClockType.selection active and titled by editClockType.dialogTitle. The clock lies
 * sideways when the space in scope is wider than tall. OK hands back the picked hour (0-23) and
 * minute; Cancel calls onDismiss. clockColor tints the hand and the selected parts.
 */
@Composable
fun ClockDialog(
    timeFormat: TimeFormat,
    clockColor: Color,
    scope: BoxWithConstraintsScope,
    isDarkMode: Boolean,
    hour: Int,
    minute: Int,
    editClockType: EditClockType,
    padding: Dp,
    onTimeSelected: (hour: Int, minute: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The initial hour and minute are taken when the state is first remembered; new hour or minute
    // arguments on a later recomposition do not move the picker.
    val timePickerState = rememberTimePickerState(
        initialHour = hour,
        initialMinute = minute,
        is24Hour = timeFormat is TimeFormat.TwentyFour
    )
    // Keyed on the type, so reopening on the other part moves the selection there.
    LaunchedEffect(editClockType) {
        // The when has no else, so it must cover every EditClockSelectionMode; adding a mode means
        // adding a branch here before this compiles.
        timePickerState.selection = when (editClockType.selection) {
            EditClockSelectionMode.Hour -> TimePickerSelectionMode.Hour
            EditClockSelectionMode.Minute -> TimePickerSelectionMode.Minute
        }
    }
    // Strict comparison: an 800 by 600 scope lies sideways, while a square 600 by 600 one stays
    // vertical.
    val layoutType = if (scope.maxWidth > scope.maxHeight) {
        TimePickerLayoutType.Horizontal
    } else {
        TimePickerLayoutType.Vertical
    }
    // Keeps clockColor's hue at 30% opacity for both the AM/PM and the hour/minute selected
    // backgrounds.
    val selectedContainerColor = clockColor.copy(alpha = 0.3f)

    // Corner radius and inner padding are both twice the given padding, e.g. 8.dp gives 16.dp for
    // each.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.customColorsPalette.dialogBackground,
                RoundedCornerShape(padding * 2)
            )
            .padding(padding * 2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(editClockType.dialogTitle),
            modifier = Modifier.fillMaxWidth().padding(bottom = padding * 2),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp
        )
        TimePicker(
            state = timePickerState,
            colors = TimePickerDefaults.colors(
                clockDialColor = if (isDarkMode) Color.DarkGray else Color.LightGray,
                selectorColor = clockColor,
                // The selected hour or minute on the dial, over the selector.
                clockDialSelectedContentColor = MaterialTheme.customColorsPalette.primaryTextColor,
                periodSelectorSelectedContainerColor = selectedContainerColor,
                timeSelectorSelectedContainerColor = selectedContainerColor,
            ),
            layoutType = layoutType
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            SimpleTextButton(
                onClick = onDismiss,
                text = Res.string.dialog_cancel
            )
            // Reads the state at tap time, so the hour is whatever the dial shows, in 0-23 even
            // under a twelve-hour display.
            SimpleTextButton(
                onClick = { onTimeSelected(timePickerState.hour, timePickerState.minute) },
                text = Res.string.dialog_ok
            )
        }
    }
}

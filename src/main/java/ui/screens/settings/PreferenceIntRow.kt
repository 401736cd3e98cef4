/*
 * Shows an integer setting as a row with its value as text; tapping the row raises a remembered
 * flag that brings up a dialog listing each option as text.
 */
package ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun PreferenceIntRow(
    savedSetting: SavedSetting.IntSetting,
    action: (Int) -> Unit,
) {
    // Survives recomposition; the dialog receives this same state object.
    val openDialog = remember { mutableStateOf(false) }
    if (openDialog.value) {
        PreferenceDialog(
            savedSetting.text,
            savedSetting.valueOptions.map { it.toString() },
            action,
            openDialog,
        )
    }
    SettingRow(
        savedSetting.text,
        savedSetting.subText,
        savedSetting.value.toString(),
        savedSetting.isDisabled,
    ) {
        openDialog.value = true
    }
}

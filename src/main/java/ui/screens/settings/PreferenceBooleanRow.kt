/*
 * Shows a boolean setting as a tappable row; the row and its choice dialog share one remembered
 * flag, which the row sets and the dialog receives.
 */
package ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun PreferenceBooleanRow(
    savedSetting: SavedSetting.BooleanSetting,
    action: (Int) -> Unit,
) {
    // Kept across recompositions and starts false, so no dialog appears until the row is tapped.
    val openDialog = remember { mutableStateOf(false) }

    if (openDialog.value) {
        PreferenceDialog(
            savedSetting.text,
            savedSetting.valueOptions,
            action,
            openDialog
        )
    }

    // This row never calls action; it only goes to the dialog.
    SettingRow(
        text = savedSetting.text,
        subText = savedSetting.subText,
        valueText = if (savedSetting.value) "Enabled" else "Disabled",
        disabled = savedSetting.isDisabled,
        onClick = { openDialog.value = true }
    )
}

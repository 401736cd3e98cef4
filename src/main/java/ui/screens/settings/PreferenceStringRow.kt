/*
 * Shows string and string-pair settings as rows with their current value; tapping a row raises a
 * remembered flag that brings up a dialog of the setting's options, and the dialog's Int result
 * goes to action unchanged.
 */
package ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun PreferenceStringRow(
    savedSetting: SavedSetting.StringSetting,
    action: (Int) -> Unit,
) {
    val openDialog = remember { mutableStateOf(false) }
    if (openDialog.value) {
        PreferenceDialog(savedSetting.text, savedSetting.valueOptions, action, openDialog)
    }
    SettingRow(
        savedSetting.text,
        savedSetting.subText,
        savedSetting.value,
        savedSetting.isDisabled,
    ) {
        openDialog.value = true
    }
}

@Composable
fun PreferenceStringPairRow(
    savedSetting: SavedSetting.StringPairSetting,
    action: (Int) -> Unit,
) {
    val openDialog = remember { mutableStateOf(false) }
    if (openDialog.value) {
        PreferenceDialog(
            savedSetting.text,
            savedSetting.valueOptions.map { it.second },
            action,
            openDialog,
        )
    }
    SettingRow(
        savedSetting.text,
        savedSetting.subText,
        savedSetting.value,
        savedSetting.isDisabled,
    ) {
        openDialog.value = true
    }
}

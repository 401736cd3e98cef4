/*
 * Shows a modal list of options in which tapping one closes the dialog and reports that option's
 * index, plus a cancel button. The caller owns openDialog and should compose this only while it is
 * true. Every exit path (back press, outside tap, cancel or choosing an option) sets openDialog to
 * false.
 */
package ui.screens.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import extensions.noRippleClickable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.cancel
import org.jetbrains.compose.resources.stringResource

/**
 * actionIndex receives the zero-based position in optionList, not the option text.
 */
@Composable
fun PreferenceDialog(
    title: String,
    optionList: List<String>,
    actionIndex: (Int) -> Unit,
    openDialog: MutableState<Boolean>
) {
    // Enabled unconditionally, so while the dialog is composed a back press closes it instead of
    // reaching the screen behind.
    BackHandler(true) { openDialog.value = false }
    // confirmButton is empty, so cancel is the only button, and it closes the dialog without
    // calling actionIndex.
    AlertDialog(containerColor = MaterialTheme.customColorsPalette.dialogBackground,
        onDismissRequest = {
            openDialog.value = false
        }, confirmButton = {},
        dismissButton = {
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    openDialog.value = false
                }, colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
                )
            ) {
                Text(text = stringResource(Res.string.cancel), color = MaterialTheme.customColorsPalette.primaryTextColor)
            }
        },
        title = {
            Text(text = title, color = MaterialTheme.customColorsPalette.primaryTextColor)
        },
        text = {
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Items are keyed by count, so with three options the positions are 0, 1 and 2,
                // matching optionList indices.
                items(optionList.size) { position ->
                    Box(modifier = Modifier.padding(16.dp))
                    // Only the displayed text is capitalized, e.g. "dark mode" shows as "Dark
                    // mode", while the reported index still refers to the original entry.
                    Text(modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            openDialog.value = false
                            // The callback runs after the dialog is marked closed, so a callback
                            // that sets openDialog back to true keeps it open.
                            actionIndex.invoke(position)
                        },
                        fontSize = 16.sp,
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        text = optionList[position].capitalize(Locale.current))

                }
            }
        })
}

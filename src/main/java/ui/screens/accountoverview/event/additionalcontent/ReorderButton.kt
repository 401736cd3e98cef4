/*
 * A toolbar-coloured text button whose only job is to raise the caller's openReorderDialog flag.
 * Nothing here sets the flag back to false, so whoever shows the dialog has to reset it.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import models.customColorsPalette

/** Opens the reorder dialog of an additional-content page by setting openReorderDialog. */
@Composable
fun ReorderButton(buttonText: String, openReorderDialog: MutableState<Boolean>) {
    // A tap always writes true. Further taps while the flag is already true change nothing.
    TextButton(
        onClick = { openReorderDialog.value = true },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
        )
    ) {
        // The label uses the toolbar icon colour so that it contrasts with the toolbar background
        // set on the button above.
        Text(buttonText, color = MaterialTheme.customColorsPalette.toolbarIconColors)
    }
}

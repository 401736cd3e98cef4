/*
 * Shows a Material snackbar for the given SnackbarData, with colors from the app's custom palette.
 */
package ui.elements.snackbar

import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import models.customColorsPalette

@Composable
fun AlarmAndUndSnackbar(
   snackbarData: SnackbarData
){
    // The fixed 80dp height, zIndex 100 and 100dp elevation draw it above siblings with lower
    // zIndex. The content text and the action label both use the primary text color.
    Snackbar ( modifier = Modifier.height(80.dp).zIndex(100f),
        snackbarData = snackbarData,
        backgroundColor = MaterialTheme.customColorsPalette.navigationBarBackground,
        contentColor = MaterialTheme.customColorsPalette.primaryTextColor,
        actionColor = MaterialTheme.customColorsPalette.primaryTextColor,
        elevation = 100.dp,
        )
}

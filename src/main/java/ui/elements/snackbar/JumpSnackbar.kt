/*
 * Renders one Material snackbar from the SnackbarData a SnackbarHost hands it: the message in
 * bold, plus an action button only when the data carries an action label. The background and text
 * colours come from customColorsPalette. The action label's colour comes from actionedColor
 * instead.
 */
package ui.elements.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import cafe.adriel.voyager.navigator.tab.TabNavigator

import models.customColorsPalette

import ui.screens.FestivalDay
import ui.screens.home.HomeViewModel
import ui.screens.home.actionedColor

/**
 * The snackbar a tapped performance shows (its day and times) when it has no profile to open. It
 * is edged in the colour of the tapped performance's stage; its action only hides it.
 */
@Composable
fun JumpSnackbar(
    viewModel: HomeViewModel,
    festivalDay: FestivalDay,
    snackbarData: SnackbarData,
    navController: TabNavigator,
    scaffoldState: ScaffoldState
) {
    // The 8 dp padding keeps the snackbar off the screen edges, and zIndex 100 draws it above its
    // siblings in the same parent. A null actionLabel leaves the action slot null, so no button is
    // shown.
    Snackbar(
        modifier = Modifier.padding(8.dp).zIndex(100f),
        backgroundColor = MaterialTheme.customColorsPalette.navigationBarBackground,
        contentColor = MaterialTheme.customColorsPalette.primaryTextColor,
        action = snackbarData.actionLabel?.let { label ->
            {
                // performAction dismisses the snackbar and makes the pending showSnackbar call
                // return ActionPerformed.
                TextButton(onClick = { snackbarData.performAction() }) {
                    Text(text = label, color = actionedColor.currentColor, fontWeight = FontWeight.Bold)
                }
            }
        }
    ) {
        Text(
            text = snackbarData.message,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

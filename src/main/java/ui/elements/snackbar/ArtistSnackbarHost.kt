/*
 * Draws the app's snackbar host and picks one of three looks for each shown snackbar, based on its
 * action label and message. The `when` branches are tested in order and the first match wins. Any
 * action label other than "Add" or "Undo" goes to `JumpSnackbar`. Otherwise a message containing
 * "Unable to open" gets an inline centered card. Everything else goes to `AlarmAndUndSnackbar`.
 */
package ui.elements.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import cafe.adriel.voyager.navigator.tab.TabNavigator

import models.customColorsPalette

import org.jetbrains.compose.resources.ExperimentalResourceApi

import ui.screens.FestivalDay
import ui.screens.home.HomeViewModel
import ui.screens.home.isKeyboardVisible

/**
 * The keyboard state is read during composition, so the offset below follows keyboard changes on
 * recomposition.
 */
@ExperimentalResourceApi
@Composable
fun ArtistSnackbarHost(
    viewModel: HomeViewModel,
    festivalDay: FestivalDay,
    snackbarHostState: SnackbarHostState,
    navController: TabNavigator,
    scaffoldState: ScaffoldState
) {
    // Get keyboard state
    val keyboardVisible = isKeyboardVisible()

    // zIndex 100 draws the host above sibling content in the same parent, and imePadding insets it
    // by the keyboard height.
    val modifier = Modifier
        .zIndex(100f)
        .imePadding()

    // The translation is applied at draw time and does not change layout. At density 2.0 the 48dp
    // offset moves the host 96px down while the keyboard is shown.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier
            .graphicsLayer {
                // Apply offset only when keyboard is visible
                translationY = if (keyboardVisible) 48.dp.toPx() else 0f
            }
    ) { snackbarData ->
        // Display appropriate snackbar based on actionLabel and message

        when {
            // Snackbars with an action other than "Add" or "Undo"
            snackbarData.actionLabel != null &&
                    snackbarData.actionLabel != "Add" &&
                    snackbarData.actionLabel != "Undo" -> {
                // This is the only branch that receives the view model, festival day, navigator
                // and scaffold state.
                JumpSnackbar(viewModel, festivalDay, snackbarData, navController, scaffoldState)
            }

            // For "Unable to open" messages
            snackbarData.message.contains("Unable to open") -> {
                // A snackbar labelled "Add" or "Undo" whose message contains "Unable to open"
                // still lands here, because the label test above excludes those two labels.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(100f),
                    contentAlignment = Alignment.Center
                ) {
                    // Padding comes after the size limits, so the 16dp margin is taken from inside
                    // the 200–400dp width and 60–120dp height bounds.
                    Card(


                        modifier = Modifier
                            .widthIn(min = 200.dp, max = 400.dp)
                            .heightIn(min = 60.dp, max = 120.dp)
                            .padding(16.dp)
                            .zIndex(100f),

                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                    ) {
                        Box(
                            modifier = Modifier.padding(16.dp).zIndex(100f),
                            contentAlignment = Alignment.Center
                        ) {
                            // The whole message is shown centered in bold at 20sp, using the
                            // palette's primary text colour on the toolbar background.
                            Text(
                                text = snackbarData.message,
                                modifier = Modifier.zIndex(100f),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

            // For other snackbars
            else -> {
                // This catches snackbars with no action label, plus any "Add" or "Undo" snackbar
                // whose message lacks "Unable to open".
                AlarmAndUndSnackbar(snackbarData)
            }
        }
    }
}

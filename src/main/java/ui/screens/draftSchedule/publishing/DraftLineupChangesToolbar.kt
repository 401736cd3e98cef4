/*
 * Renders the top app bar for the draft lineup confirmation step. It shows a localized title and a
 * back button that calls exitChanges on the view model. The bar background comes from getUiColor
 * for the given festival day. The back button is disabled while the editor action state is
 * Processing, so leaving cannot start while an operation is running.
 */
package ui.screens.draftSchedule.publishing

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import common.getUiColor

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.publishing_draft_lineup_confirm_title

import org.jetbrains.compose.resources.stringResource

import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState

/**
 * Holds no state of its own. It reads editorActionState from uiState on each recomposition, so the
 * back button becomes enabled again as soon as the state stops being Processing.
 */
@Composable
fun DraftLineupChangesToolbar(
    uiState: EditorViewUiState.DraftLineup,
    festivalDay: FestivalDay,
    viewModel: DraftViewModel,
) {
    // The background is derived from the festival day together with the palette's toolbar colour.
    TopAppBar(
        title = {
            Text(
                text = stringResource(Res.string.publishing_draft_lineup_confirm_title),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
            )
        },
        navigationIcon = {
            IconButton(
                enabled = uiState.editorActionState is EditorActionState.Processing == false,
                onClick = {
                    viewModel.exitChanges()
                }
            ) {
                // The tint, like the title colour, comes from toolbarIconColors and overrides the
                // bar's white contentColor.
                Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Back",
                    tint = MaterialTheme.customColorsPalette.toolbarIconColors)
            }
        },
        backgroundColor = getUiColor(
            festivalDay,
            MaterialTheme.customColorsPalette.toolbarBackground
        ),
        elevation = 0.dp,
        contentColor = Color.White
    )
}

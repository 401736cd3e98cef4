/*
 * Renders the top app bar shown while a performance is edited in the draft schedule explorer. The
 * title always starts with the edit label, then adds the artist name from the pending changes or,
 * for a new performance, the new-performance label. The close button hands the current explorer
 * state to the draft view model to discard the drag.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import common.getUiColor

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_new_performance_title
import myapplication.shared.generated.resources.editing_title_edit

import org.jetbrains.compose.resources.stringResource

import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftEditedChanges
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState

@Composable
fun DraftExplorerEditingToolbar(
    editorUiState: EditorViewUiState.Explorer,
    changes: DraftEditedChanges,
    festivalDay: FestivalDay,
    draftViewModel: DraftViewModel,
) {

    // The festival day chooses the bar color, given the palette's toolbar background as the
    // argument.
    val selectedColor = festivalDay.getUiColor(MaterialTheme.customColorsPalette.toolbarBackground)

    TopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(Res.string.editing_title_edit), color = MaterialTheme.customColorsPalette.toolbarIconColors)
                // The artist name wins whenever it is non-empty. Editing an existing performance
                // whose name is empty shows only the edit label.
                if (changes.artistName.isNotEmpty()) {
                    // The name and the closing bracket are separate texts. The name's weight with
                    // fill = false lets it shrink and end in an ellipsis, so a long name gives
                    // "Edit (Some Very Lo…)" and the ")" stays visible.
                    Text(" (${changes.artistName}", modifier = Modifier.weight(1f, fill = false), color = MaterialTheme.customColorsPalette.toolbarIconColors, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(")", color = MaterialTheme.customColorsPalette.toolbarIconColors, maxLines = 1)
                } else if (editorUiState.draftPerformanceBeingEdited == null) {
                    Text(" ${stringResource(Res.string.editing_new_performance_title)}", color = MaterialTheme.customColorsPalette.toolbarIconColors)
                }
            }
        },
        navigationIcon = {
            val onClickClose = remember(draftViewModel, editorUiState) {
                {
                    // The lambda is remembered per view model and state pair, so a new click
                    // handler is built only when either changes.
                    draftViewModel.discardSinglePaneExplorerDrag(editorUiState)
                }
            }
            IconButton(onClick = onClickClose) {
                Icon(Icons.Filled.Clear, contentDescription = "", tint = MaterialTheme.customColorsPalette.toolbarIconColors)
            }
        },
        backgroundColor = selectedColor,
        contentColor = Color.White,
        elevation = 0.dp,
    )

}

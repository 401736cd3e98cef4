/*
 * Draws the top bar shown while reviewing draft changes, with a fixed title and a back button that
 * calls exitChanges on the view model. The bar background depends on the festival day, and the
 * back button is disabled while the editor action state is Processing, so the user cannot leave
 * mid-operation.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import common.getUiColor
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.publishing_confirm_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState

@Composable
fun DraftChangesToolbar(
	uiState: EditorViewUiState.Changes,
	festivalDay: FestivalDay,
	viewModel: DraftViewModel
) {
	// getUiColor takes the festival day and the palette's toolbar background; the result only
	// colours the bar, not the title or icon.
	val uiColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)
	// The explicit colours on the title and icon override the white content colour, and zero
	// elevation keeps the bar flat. remember(viewModel) reuses one click lambda until the view
	// model changes.
	TopAppBar(
		title = {
			Text(text = stringResource(Res.string.publishing_confirm_title),
			     color = MaterialTheme.customColorsPalette.toolbarIconColors)
		},
		navigationIcon = {
			IconButton(
				enabled = uiState.editorActionState !is EditorActionState.Processing,
				onClick = remember(viewModel) { { viewModel.exitChanges() } }
			) {
				// The tint is set directly to match the title.
				Icon(Icons.AutoMirrored.Filled.ArrowBack, "",
					tint = MaterialTheme.customColorsPalette.toolbarIconColors)
			}
		},
		backgroundColor = uiColor,
		contentColor = Color.White,
		elevation = 0.dp
	)
}

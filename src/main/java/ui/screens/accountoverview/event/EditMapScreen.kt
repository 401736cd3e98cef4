/*
 * Edits the map image of an event inside the shared account scaffold. Picking or removing an image
 * goes to updateMapImage with the current state, and Save calls saveMap with it. Both the close
 * button and the single-pane back gesture call checkForChangesBeforeReturnToOverview with the same
 * state.
 */
package ui.screens.accountoverview.event

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import di.CroppableImage
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_pick_image_empty
import myapplication.shared.generated.resources.editing_pick_image_not_empty
import myapplication.shared.generated.resources.map_screen_title
import myapplication.shared.generated.resources.map_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.draftSchedule.editing.EditableImage
import ui.screens.draftSchedule.editing.ImageSize
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

/**
 * Edits the event's map image. The map is kept whole (no crop) and may be large; deleting it
 * leaves the event without a map.
 */
@Composable
fun EditMapScreen(
    uiState: AccountUiState.EditMap,
    isMultiPane: Boolean,
    accountViewModel: AccountViewModel,
) {
    // Active only in single pane; in multi-pane this handler is disabled and the close button is
    // the exit.
    BackHandler(!isMultiPane) {
        accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
    }
    val scaffoldState = rememberScaffoldState()
    // Save is offered only while the map differs from the stored one.
    val check = object : DataValidityCheck {
        override fun isSaveValid() = uiState.isUnsavedChanges
    }
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(Res.string.map_screen_title),
        processingState = uiState.processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = check,
        onSaveClicked = { accountViewModel.saveMap(uiState) },
        onCloseClicked = {
            accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
        }
    ) {
        SingleOrMultiPanLayout(isMultiPane = isMultiPane) {
            // Leaves a wider top gap in multi-pane, doubleDefaultMargin instead of defaultMargin.
            SpacerHeight(if (isMultiPane) doubleDefaultMargin else defaultMargin)
            // CroppableImage.NotCropable keeps the picked image uncropped, though crop errors
            // still reach showError. onEmptyImageCallback does nothing here. Every change reaches
            // the view model through the trailing lambda, which sends the new image type with the
            // current state.
            EditableImage(
                isEditing = true,
                headerTitle = Res.string.map_title,
                imageType = uiState.updatedMapImage,
                imageSize = ImageSize.Large,
                iconColor = Color.Gray,
                noImageDescription = Res.string.editing_pick_image_empty,
                hasImageDescription = Res.string.editing_pick_image_not_empty,
                croppableImage = CroppableImage.NotCropable,
                onEmptyImageCallback = {},
                onShowCropError = { accountViewModel.showError(it) }
            ) { imageType ->
                accountViewModel.updateMapImage(uiState, imageType)
            }
            SpacerHeight(defaultMargin)
        }
    }
}

/*
 * Shows the draft editor's stage tab: StageScreen in explorer edit mode for the selected festival
 * day, where a stage's items area shows a clickable message. Clicking it sends an
 * AddEditPerformance action with a New performance for that stage through festivalAction.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editor_add_new_to_empty_stage
import org.jetbrains.compose.resources.stringResource
import ui.elements.FullScreenClickableMessage
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.home.FestivalAction
import ui.screens.stages.StageScreen

@Composable
fun DraftStageListTab() {
    BoxWithConstraints {
        // DraftTabWrapper supplies the festival day, the editor state and the action callback used
        // below.
        DraftTabWrapper(this, "Stage") { homeViewModel, draftViewModel, gridViewModel, editorUiState, festivalAction, festivalDay ->
            // Rebuilds the stage screen whenever the editor state changes
            key(editorUiState) {
                // The message names the selected day by indexing dayNameList with
                // selectedDayIndex, so that index must lie within the list.
                StageScreen(
                    homeViewModel = homeViewModel,
                    festivalDay = festivalDay,
                    editMode = EditMode.EditorExplorer,
                    items = { stage ->
                        FullScreenClickableMessage(
                            message = stringResource(
                                Res.string.editor_add_new_to_empty_stage,
                                festivalDay.dayNameList[festivalDay.selectedDayIndex]
                            ),
                            onClick = remember(festivalAction, stage) {
                                {
                                    // The click lambda is remembered for each festivalAction and
                                    // stage pair, so each stage keeps its own handler across
                                    // recompositions.
                                    festivalAction(
                                        FestivalAction.AddEditPerformance(
                                            AddPerformanceType.New(
                                                stage
                                            )
                                        )
                                    )
                                }
                            }
                        )
                    },
                    festivalAction = festivalAction,
                )
            }
        }
    }
}

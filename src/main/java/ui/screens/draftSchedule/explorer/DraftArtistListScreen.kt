/*
 * Shows one festival day in the draft editor. If the day has performances, they appear in the
 * shared artist list in editor-explorer mode. Otherwise a full-screen message names the selected
 * day, and tapping it requests a new performance. User actions go out through festivalAction, so
 * the caller decides how to handle them.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editor_add_new_to_empty_stage
import org.jetbrains.compose.resources.stringResource
import ui.elements.FullScreenClickableMessage
import ui.screens.FestivalDay
import ui.screens.artists.ArtistListScreen
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel

@Composable
fun DraftArtistListScreen(
    homeViewModel: HomeViewModel,
    festivalDay: FestivalDay,
    listState: LazyListState,
    festivalAction: (FestivalAction) -> Unit
) {
    if (festivalDay.performanceList.isNotEmpty()) {
        ArtistListScreen(
            homeViewModel = homeViewModel,
            listState = listState,
            editMode = EditMode.EditorExplorer,
            modifier = Modifier,
            calendarEvents = festivalDay,
            festivalAction = festivalAction
        )
    } else {
        FullScreenClickableMessage(
            stringResource(Res.string.editor_add_new_to_empty_stage, festivalDay.dayNameList[festivalDay.selectedDayIndex]),
            onClick = { festivalAction(FestivalAction.AddEditPerformance(AddPerformanceType.New())) }
        )
    }
}

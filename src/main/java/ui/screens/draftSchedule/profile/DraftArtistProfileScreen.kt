/*
 * Wraps the attendee-facing artist profile so the draft editor can preview a single performance.
 * Back and the profile's close button both call exitProfile with the same Preview state, so the
 * view model alone decides where the user returns to. In a multi-pane layout the preview is a
 * fixed-width side column, otherwise it fills the screen.
 */
package ui.screens.draftSchedule.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import common.isMultiPaneUi
import models.DisplayPerformance
import models.customColorsPalette
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.home.HomeViewModel
import ui.screens.profile.ArtistProfileScreen

/**
 * The attendee's profile page of a draft performance, as it will look once published. Closing it
 * (or Back) returns to where the preview was opened from.
 */
@Composable
fun DraftArtistProfileScreen(
    constraints: BoxWithConstraintsScope,
    state: EditorViewUiState.Preview,
    scaffoldState: ScaffoldState,
    multiPaneConstraints: BoxWithConstraintsScope,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay,
    displayPerformance: DisplayPerformance,
    bottomPaddingForMultiPane: Dp,
) {
    // System Back goes through the same exitProfile call as the close button, so both exits behave
    // the same.
    BackHandler {
        draftViewModel.exitProfile(state)
    }
    // The multi-pane check uses multiPaneConstraints, while the inner profile lays itself out
    // against constraints. The 400 dp column applies only in multi-pane mode.
    Box(
        modifier = (if (multiPaneConstraints.isMultiPaneUi()) Modifier.width(400.dp).fillMaxHeight() else Modifier.fillMaxSize())
            .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
            .padding(bottom = bottomPaddingForMultiPane),
        contentAlignment = Alignment.TopStart
    ) {
        // In the preview, bookmarking is off and no modal header height is reserved above the
        // profile.
        ArtistProfileScreen(
            constraints = constraints,
            timeColumnContentMigrationOn = true,
            canBookmark = false,
            homeViewModel = homeViewModel,
            festivalDay = festivalDay,
            performance = displayPerformance,
            selectedModalHeaderHeight = 0.dp,
            onCloseClick = { draftViewModel.exitProfile(state) }
        )
    }
}

/*
 * Builds the review screen for publishing a draft lineup from the festival day's performances.
 * Deleted performances are dropped first. The rest feed a summary panel of per-artist counts
 * (artists, duplicate names, missing descriptions, images and socials) and an artist list sorted
 * by name. While the view model reports Processing, a loading animation replaces everything and
 * Back is ignored. Tapping a row selects it in HomeViewModel and opens it in the draft editor.
 * Single-pane stacks the summary above the list; multi-pane puts the list in a narrow left column
 * beside the summary.
 */
package ui.screens.draftSchedule.publishing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evdevio.ui.screens.ArtistList
import common.isMultiPaneUi
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.publishing_draft_lineup_artist_count_message
import myapplication.shared.generated.resources.publishing_draft_lineup_artist_duplicate_count_message
import myapplication.shared.generated.resources.publishing_draft_lineup_artist_no_description_message
import myapplication.shared.generated.resources.publishing_draft_lineup_artist_no_image_message
import myapplication.shared.generated.resources.publishing_draft_lineup_artist_no_socials_message
import myapplication.shared.generated.resources.publishing_draft_lineup_button_text
import myapplication.shared.generated.resources.publishing_draft_lineup_upload_message
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import unnamed.AppScreens
import unnamed.ArtistListType

/**
 * The draft lineup (artists, not times) before it goes to the event's website: a summary of what
 * the lineup lacks, the list of its performances, and the publish button. Rows open the editor.
 */
@Composable
fun DraftLineupPublishingScreen(
    constraints: BoxWithConstraintsScope,
    isDemo: Boolean,
    state: EditorViewUiState.DraftLineup,
    publishingDraftLineupListScrollState: LazyListState,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay,
) {
    // Back does nothing while publishing is in progress, so exitChanges can't run in the middle of
    // an upload.
    BackHandler {
        if (state.editorActionState !is EditorActionState.Processing) {
            draftViewModel.exitChanges()
        }
    }
    // The early return means none of the summary or list below is composed while processing.
    if (state.editorActionState is EditorActionState.Processing) {
        AnimatedShambaLoading(false, stringResource(Res.string.publishing_draft_lineup_upload_message))
        return
    }

    // The day's list still holds deleted performances for conflict checks; filtering here keeps
    // them out of every count, the list and the button's enabled check.
    val lineup = festivalDay.allPerformancesForConflictChecks.filter { !it.isDeleted }
    // One entry per artistId, keeping the first performance of each, and the per-artist counts
    // below read fields from that first performance. For example, three performances by two
    // artists give artists.size of 2.
    val artists = lineup.distinctBy { it.artistId }
    // Selects the row in the home view model first, then opens it in the editor; both calls get
    // the same festival day.
    val onRowClicked = { row: models.DisplayPerformance ->
        homeViewModel.searchResultSelected(festivalDay, row, AppScreens.ScheduleEditor)
        draftViewModel.editArtist(festivalDay, row)
    }

    val summary: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(defaultMargin)) {
            SummaryLine(Res.string.publishing_draft_lineup_artist_count_message, artists.size)
            // Counts names shared by more than one artistId, ignoring case and surrounding spaces.
            // For example, "DJ Kay" (id 1), "dj kay " (id 2) and "DJ Kay" (id 1 again) form one
            // group with two ids, so the count is 1. One artist playing twice counts 0.
            SummaryLine(
                Res.string.publishing_draft_lineup_artist_duplicate_count_message,
                lineup.groupBy { it.artistName.trim().lowercase() }.count { (_, list) -> list.distinctBy { it.artistId }.size > 1 }
            )
            SummaryLine(Res.string.publishing_draft_lineup_artist_no_description_message, artists.count { it.artistDescription.isBlank() })
            // The plural resources get the count twice: once to choose the plural form and once as
            // the format argument.
            listOf(
                Res.plurals.publishing_draft_lineup_artist_no_image_message to artists.count { it.artistImageUrl.isNullOrBlank() },
                Res.plurals.publishing_draft_lineup_artist_no_socials_message to artists.count { it.socialList.isEmpty() },
            ).forEach { (message, count) ->
                Text(
                    text = pluralStringResource(message, count, count),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            // Disabled in demo mode, and also when no undeleted performance is left.
            Button(
                onClick = { draftViewModel.publishDraftLineup(state) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = doubleDefaultMargin, end = doubleDefaultMargin, top = defaultMargin),
                enabled = !isDemo && lineup.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground)
            ) {
                Text(
                    text = stringResource(Res.string.publishing_draft_lineup_button_text),
                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    // Sorted by lowercased artist name so case doesn't split the order. sortedBy is stable, so
    // performances with equal names keep their order from the filtered lineup.
    val list: @Composable () -> Unit = {
        ArtistList(
            listState = publishingDraftLineupListScrollState,
            isSearchedScreen = false,
            festivalDay = festivalDay,
            performanceList = lineup.sortedBy { it.artistName.lowercase() },
            artistListType = ArtistListType.DraftLineupPublishing,
            favoriteClicked = {},
            favoriteLongClicked = {},
            rowClicked = onRowClicked,
        )
    }

    if (!constraints.isMultiPaneUi()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
        ) {
            summary()
            list()
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
        ) {
            // The list column stays between 100 and 400 dp, and the summary column takes all the
            // remaining width.
            Column(modifier = Modifier.widthIn(min = 100.dp, max = 400.dp)) {
                list()
            }
            Column(modifier = Modifier.weight(1f)) {
                summary()
            }
        }
    }
}

@Composable
private fun SummaryLine(label: StringResource, count: Int) {
    // The label takes the spare width, so each count lines up at the right edge.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            text = stringResource(label),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        Text(text = count.toString(), color = MaterialTheme.customColorsPalette.primaryTextColor)
    }
}

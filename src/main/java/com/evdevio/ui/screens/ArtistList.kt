/*
 * Shows a festival day's performances as a lazy scrolling list, with each row drawn by
 * ArtistListItem, and on a search screen scrolls once to the searched performance. The current
 * instant and the time format are read once per composition and passed to every row. Conflicts,
 * ConflictHeader and ConflictRows draw a warning block under a performance that lists each
 * clashing performance. Those conflict rows respond to taps only when the list type is Publishing.
 */
package com.evdevio.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.TimeFormat
import common.TimeProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import models.DisplayPerformance
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_conflicts_with
import org.jetbrains.compose.resources.stringResource
import ui.elements.EvmeDex
import ui.elements.artist.ConflictArtistTimeRow
import ui.elements.evmedex.ArrowRangeFill0Wght400Grad0Opsz24
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import unnamed.ArtistListType

/**
 * Most behaviour comes from the callbacks. The nullable callbacks are passed straight through to
 * each item, and searchedPerformanceCompleted fires only after the search scroll finishes.
 */
@Composable
fun ArtistList(
    listState: LazyListState = rememberLazyListState(),
    modifier: Modifier = Modifier,
    editMode: EditMode = EditMode.NotEditing,
    heightModifier: Modifier = Modifier.fillMaxHeight(),
    isSearchedScreen: Boolean,
    festivalDay: FestivalDay,
    performanceList: List<DisplayPerformance>,
    artistListType: ArtistListType,
    backgroundColor: Color = MaterialTheme.customColorsPalette.artistBackgroundColor,
    isShowFavoriteRank: Boolean = false,
    favoriteClicked: (DisplayPerformance) -> Unit,
    favoriteLongClicked: (DisplayPerformance) -> Unit,
    rowClicked: ((DisplayPerformance) -> Unit)? = null,
    rowLongClicked: ((DisplayPerformance) -> Unit)? = null,
    searchedPerformanceCompleted: (() -> Unit)? = null,
    onConflictClicked: ((DisplayPerformance) -> Unit)? = null,
    onFavoriteRankChanged: ((DisplayPerformance, Float) -> Unit)? = null
) {
    // Remembered across recompositions so the search scroll in the layout callback starts at most
    // once per pending search rather than on every layout pass.
    val didSetInitialPosition = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val animationDuration = if (festivalDay.isNewDay() || artistListType is ArtistListType.Artist) {
        0
    } else {
        500
    }

    // Computed once in the festival's zone so every row compares against the same instant during
    // this composition.
    val now = TimeProvider.getNowInstant(festivalDay.zoneId)
    val timeFormat = festivalDay.timeFormat

    LazyColumn(
        modifier = modifier
            .then(heightModifier)
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
            .onGloballyPositioned {
                // onGloballyPositioned runs after each layout, so these checks gate the scroll: a
                // searched screen, no scroll started yet, and a searched performance that is not
                // yet marked complete.
                if (isSearchedScreen) {
                    if (!didSetInitialPosition.value && festivalDay.searchedPerformance != null
                        && !festivalDay.searchedPerformance.isSearchComplete
                    ) {
                        // indexOf matches by equality on DisplayPerformance and returns -1 when
                        // the searched performance is not in this list, for example when it
                        // belongs to another day.
                        val performanceIndex =
                            performanceList.indexOf(festivalDay.searchedPerformance.displayPerformance)
                        // Set before launching so that layout passes during the scroll animation
                        // do not start a second scroll. It is also set when the index is -1, so a
                        // missing performance is not looked up again.
                        didSetInitialPosition.value = true
                        if (performanceIndex != -1) {
                            scope.launch {
                                listState.animateScrollToItem(
                                    index = performanceIndex,
                                    scrollOffset = 0
                                )
                                // animateScrollToItem suspends until the scroll ends, so the
                                // caller is told only once the item is in view.
                                if (searchedPerformanceCompleted != null) {
                                    searchedPerformanceCompleted()
                                }
                                // After 1.5 seconds the flag is flipped back, normally to false. A
                                // later layout pass can then scroll again if the searched
                                // performance is still not marked complete.
                                delay(1500)
                                didSetInitialPosition.value =
                                    !didSetInitialPosition.value
                            }
                        }
                    }
                }
            },
        state = listState
    ) {
        // Rows are keyed by performanceId so item state follows the performance when the list
        // changes. LazyColumn requires these keys to be unique within the list.
        itemsIndexed(
            performanceList,
            key = { _, item -> item.performanceId }) { index, displayPerformance ->
            //  LAZY COLUMN ITEM

            ArtistListItem(
                index,
                displayPerformance,
                festivalDay,
                isSearchedScreen,
                backgroundColor,
                artistListType,
                performanceList,
                editMode,
                rowClicked,
                rowLongClicked,
                now,
                timeFormat,
                favoriteClicked,
                favoriteLongClicked,
                onFavoriteRankChanged,
                isShowFavoriteRank,
                onConflictClicked,
            )
        }
    }
}

/**
 * Draws nothing when the performance has no conflicts, so callers can place it under every row.
 */
@Composable
fun Conflicts(
    timeFormat: TimeFormat,
    displayPerformance: DisplayPerformance,
    onConflictClicked: ((DisplayPerformance) -> Unit)?,
    artistListType: ArtistListType
) {
    if (displayPerformance.conflicts.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(start = 12.dp, bottom = 4.dp)
        ) {
            ConflictHeader()

            ConflictRows(
                timeFormat,
                displayPerformance.conflicts,
                onConflictClicked = onConflictClicked,
                artistListType = artistListType
            )
        }
    }
}

@Composable
private fun ConflictHeader() {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The range icon is turned 90 degrees and tinted with the conflict colour to match the
        // header text.
        Icon(
            imageVector = EvmeDex.ArrowRangeFill0Wght400Grad0Opsz24,
            contentDescription = "",
            modifier = Modifier.rotate(90f),
            tint = MaterialTheme.customColorsPalette.conflictColor
        )

        Spacer(
            modifier = Modifier.width(4.dp)
        )

        Text(
            text = stringResource(Res.string.editing_conflicts_with),
            color = MaterialTheme.customColorsPalette.conflictColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun ConflictRows(
    timeFormat: TimeFormat,
    conflictList: List<DisplayPerformance>,
    onConflictClicked: ((DisplayPerformance) -> Unit)?,
    artistListType: ArtistListType
) {
    // Each conflict is tinted with its tag colour, falling back to its stage colour when the tag
    // colour is null.
    conflictList.forEach { performance ->
        val artistTint = performance.tagComposeColor ?: performance.stageComposeColor

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.customColorsPalette.artistBackgroundColor
                )
                .padding(6.dp, 0.dp, 0.dp, 0.dp)
                .clickable(
                    enabled = artistListType is ArtistListType.Publishing
                ) {
                    onConflictClicked?.invoke(performance)
                }
        ) {
            ConflictArtistTimeRow(
                displayPerformance = performance,
                timeFormat = timeFormat,
                artistListType = artistListType,
                tintColor = artistTint
            )
        }
    }
}

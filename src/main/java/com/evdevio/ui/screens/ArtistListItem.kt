/*
 * Draws one performance row of the artist list as a full-width column: a time row, then the
 * conflicts beneath it. The column's background is tinted only on the search screen, and only for
 * the searched performance. The row's click callbacks are passed straight through. The day-wide
 * settings come from festivalDay: festival start, new day, dark mode and single-stage view.
 */
package com.evdevio.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import common.TimeFormat
import models.DisplayPerformance
import ui.elements.artist.ArtistTimeRow
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import unnamed.ArtistListType
import kotlin.time.Instant

/**
 * One row of [ArtistList]: the performance with its times and favourite icon, then the favourites it clashes with.
 * On the search screen the searched performance is tinted with its colour.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArtistListItem(
    index: Int,
    displayPerformance: DisplayPerformance,
    festivalDay: FestivalDay,
    isSearchedScreen: Boolean,
    backgroundColor: Color,
    artistListType: ArtistListType,
    performanceList: List<DisplayPerformance>,
    editMode: EditMode,
    rowClicked: ((DisplayPerformance) -> Unit)?,
    rowLongClicked: ((DisplayPerformance) -> Unit)?,
    now: Instant,
    timeFormat: TimeFormat,
    favoriteClicked: (DisplayPerformance) -> Unit,
    favoriteLongClicked: (DisplayPerformance) -> Unit,
    onFavoriteRankChanged: ((DisplayPerformance, Float) -> Unit)?,
    isShowFavoriteRank: Boolean,
    onConflictClicked: ((DisplayPerformance) -> Unit)?,
) {
    // The row counts as the searched one only on the search screen, and only when its
    // performanceId equals that of the day's searched performance.
    val isSearched = isSearchedScreen &&
            festivalDay.searchedPerformance?.displayPerformance?.performanceId == displayPerformance.performanceId
    // The tint is the tag colour, or the stage colour when there is no tag, drawn at 30% alpha.
    val rowBackground = if (isSearched) {
        (displayPerformance.tagComposeColor ?: displayPerformance.stageComposeColor).copy(alpha = 0.3f)
    } else {
        // Every other row keeps the colour the caller chose.
        backgroundColor
    }
    Column(modifier = Modifier.fillMaxWidth().background(rowBackground)) {
        // startOfFestival is the first entry of dateList, so the day's dateList must not be empty,
        // because first() throws on an empty list. The row reacts to touch only when at least one
        // row callback is given. With rowLongClicked null, onLongClick is null, so a long press
        // does nothing special.
        ArtistTimeRow(
            editMode = editMode,
            displayPerformance = displayPerformance,
            now = now,
            startOfFestival = festivalDay.yearData.dateList.first(),
            timeFormat = timeFormat,
            modifier = Modifier.fillMaxWidth().combinedClickable(
                enabled = rowClicked != null || rowLongClicked != null,
                onLongClick = rowLongClicked?.let { { it(displayPerformance) } },
                onClick = { rowClicked?.invoke(displayPerformance) }
            ),
            isNewDay = festivalDay.isNewDay(),
            artistListType = artistListType,
            favoriteClickAction = favoriteClicked,
            favoriteLongClickAction = favoriteLongClicked,
            onFavoriteRankChanged = onFavoriteRankChanged,
            isDarkMode = festivalDay.isDarkMode,
            isSingleStage = festivalDay.isSingleStageView(),
            isShowFavoriteRank = isShowFavoriteRank
        )
        // Conflicts go below the time row and get the conflict-click callback; a null callback is
        // passed on as is.
        Conflicts(timeFormat, displayPerformance, onConflictClicked, artistListType)
    }
}

/*
 * Shows a fixed-width, full-height scrolling column of genre rows, each checked when its name is
 * in selectedFilters, and passes onChecked through unchanged so the caller owns the selection
 * state.
 */
package ui.screens.artists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import models.customColorsPalette

@Composable
fun GenreList(
    genreList: List<String>,
    isDarkMode: Boolean,
    activeThemeColor: Color,
    selectedFilters: Set<String>,
    onChecked : (Boolean, genre: String) -> Unit
) {
    LazyColumn(
        modifier =
            Modifier
                .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                .width(115.dp)
                .fillMaxHeight()
    ) {
        // Items have no keys, so any per-row state follows list position rather than genre, and
        // duplicate names give separate rows that share one selection.
        items(genreList.size) { index ->
            val genre = genreList[index]
            // Matching is exact and case-sensitive: "Rock" selected does not check "rock".
            val isSelected = genre in selectedFilters

            GenreRow(
                genre = genre,
                isChecked = isSelected,
                isDarkMode = isDarkMode,
                onChecked = onChecked,
                activeThemeColor = activeThemeColor
            )
        }
    }
}

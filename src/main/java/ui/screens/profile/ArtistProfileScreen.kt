/*
 * Lays out an artist profile in a Box: a scrolling column holds the details below a top gap of
 * selectedModalHeaderHeight, and the close button sits over its top-right corner, outside the
 * scroll. Every detail is read from current, the performance in festivalDay with the same
 * performanceId, falling back to the passed performance when there is no match. The image, genres,
 * stage name, description and social links each appear only when their data is non-blank or
 * non-empty. Under timeColumnContentMigrationOn, the day and time line is always shown.
 */
package ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import common.states.FavoriteState
import models.DisplayPerformance
import models.customColorsPalette
import ui.elements.SpacerHeight
import ui.screens.FestivalDay
import ui.screens.home.HomeViewModel
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * An artist's profile: the image, name, genres, when and where the performance plays, the description and the
 * social links. The close button (top right) calls onCloseClick; with canBookmark the heart toggles the favourite.
 * The image is at most as tall as half the space of constraints. timeColumnContentMigrationOn shows the day, time
 * and stage under the name.
 */
@Composable
fun ArtistProfileScreen(
    constraints: BoxWithConstraintsScope,
    timeColumnContentMigrationOn: Boolean,
    canBookmark: Boolean,
    homeViewModel: HomeViewModel,
    festivalDay: FestivalDay,
    performance: DisplayPerformance,
    selectedModalHeaderHeight: Dp,
    onCloseClick: () -> Unit,
) {
    // The favourite state as the festival day holds it now, so a toggle shows at once.
    val current = festivalDay.allPerformancesForConflictChecks
        .firstOrNull { it.performanceId == performance.performanceId } ?: performance
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = selectedModalHeaderHeight)
        ) {
            // The fallback applies only when productionImage is null; a blank productionImage is
            // kept and then hides the image at the check below.
            val imageUrl = current.productionImage ?: current.artistImageUrl
            if (!imageUrl.isNullOrBlank()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = current.artistName,
                    modifier = Modifier.fillMaxWidth().height(constraints.maxHeight / 2),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(modifier = Modifier.padding(defaultMargin)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) lets the name take the rest of the row, so a long name wraps
                    // instead of pushing the heart off screen.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = current.artistName,
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    if (canBookmark) {
                        // Toggles the festival day's copy, the same object the filled or outlined
                        // heart is read from.
                        IconButton(onClick = { homeViewModel.toggleFavoriteState(current) }) {
                            Icon(
                                if (current.favoriteState is FavoriteState.Favorite) Icons.Filled.Favorite
                                else Icons.Filled.FavoriteBorder,
                                contentDescription = "Favorite",
                                tint = current.tagComposeColor ?: current.stageComposeColor
                            )
                        }
                    }
                }
                if (current.genreList.isNotEmpty()) {
                    Text(
                        text = current.genreList.joinToString(", "),
                        color = MaterialTheme.customColorsPalette.genreTextColor,
                        fontSize = 15.sp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Light
                    )
                }
                if (timeColumnContentMigrationOn) {
                    SpacerHeight(halfDefaultMargin)
                    Text(
                        text = "${current.dayOfWeek} ${current.startTimeString} - ${current.endTimeString}",
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        fontSize = 15.sp,
                    )
                    // The stage name is skipped when it is blank or when the festival shows a
                    // single-stage view.
                    if (current.stageName.isNotBlank() && !festivalDay.isSingleStageView()) {
                        Text(
                            text = current.stageName,
                            color = current.stageComposeColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                if (current.artistDescription.isNotBlank()) {
                    SpacerHeight(defaultMargin)
                    Text(
                        text = current.artistDescription,
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = 16.sp,
                    )
                }
                // The social links are drawn by SocialBar after a full-margin gap.
                if (current.socialList.isNotEmpty()) {
                    SpacerHeight(defaultMargin)
                    SocialBar(socials = current.socialList)
                }
            }
        }
        // Placed at TopEnd with the same top padding as the column, so it sits just below the
        // header and stays put while the details scroll.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd).padding(top = selectedModalHeaderHeight)
        ) {
            // The circular background in the pager colour keeps the icon readable over the image.
            Icon(
                Icons.Filled.Cancel,
                "",
                Modifier.background(MaterialTheme.customColorsPalette.pagerBackgroundColor, CircleShape),
                MaterialTheme.customColorsPalette.primaryTextColor
            )
        }
    }
}

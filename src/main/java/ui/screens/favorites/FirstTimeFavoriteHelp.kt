/*
 * Shows a one-time help dialog that explains the four favorite ranks, then reports when the user
 * has seen it. FirstTimeFavoriteHelp builds an AlertDialog whose body places one
 * FavoriteRankExample per rank in a row. Each example derives gradient brushes for its icon and
 * its card from the rank, and falls back to a solid brand color when the rank gives no gradient.
 * No visibility state is kept here: the caller decides when to show the dialog and reacts to the
 * acknowledgement callback.
 */
package ui.screens.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import data.artist.model.FavoriteRank
import models.GridOrientation
import models.brandGreen
import models.brandPurple
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.ranked_dialog_button_confirm
import myapplication.shared.generated.resources.ranked_dialog_description
import myapplication.shared.generated.resources.ranked_dialog_more_info
import myapplication.shared.generated.resources.ranked_dialog_rank_highest
import myapplication.shared.generated.resources.ranked_dialog_rank_highest_star
import myapplication.shared.generated.resources.ranked_dialog_rank_lowest
import myapplication.shared.generated.resources.ranked_dialog_rank_medium
import myapplication.shared.generated.resources.ranked_dialog_subtitle
import myapplication.shared.generated.resources.ranked_dialog_title
import evmedex.starrounded
import org.jetbrains.compose.resources.stringResource
import ui.elements.EvmeDex
import ui.elements.SimpleTextButton
import ui.elements.SpacerHeight
import ui.theme.defaultMargin

@Composable
fun FirstTimeFavoriteHelp(
    favoriteHelpAcknowledged: () -> Unit
) {
    // Dismissing the dialog (tapping outside or pressing back) calls the same callback as the
    // confirm button, so both paths count as acknowledgement and the caller needs no separate
    // dismiss handling.
    AlertDialog(
        onDismissRequest = favoriteHelpAcknowledged,
        confirmButton = {
            SimpleTextButton(
                onClick = favoriteHelpAcknowledged,
                text = stringResource(Res.string.ranked_dialog_button_confirm)
            )
        },
        title = {
            Column {
                Text(
                    text = stringResource(Res.string.ranked_dialog_title),
                    style = MaterialTheme.typography.h6,
                )
                SpacerHeight(height = defaultMargin)
                Text(
                    text = stringResource(Res.string.ranked_dialog_description),
                    style = MaterialTheme.typography.body2,
                )
            }
        },
        text = {
            Column {
                Text(
                    text = stringResource(Res.string.ranked_dialog_subtitle),
                    style = MaterialTheme.typography.subtitle1,
                )

                // The Row gives FavoriteRankExample its RowScope receiver, which it needs for
                // Modifier.weight.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Ranks are listed from lowest to highest so the samples read left to right in
                    // rising order; adding a rank here widens the row by one equal share.
                    listOf(
                        FavoriteRank.One,
                        FavoriteRank.Two,
                        FavoriteRank.Three,
                        FavoriteRank.Four,
                    ).forEach { rank ->
                        FavoriteRankExample(rank)
                    }
                }

                SpacerHeight(height = defaultMargin)
                Text(
                    text = stringResource(Res.string.ranked_dialog_more_info),
                    style = MaterialTheme.typography.body2,
                )
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground,
    )
}

@Composable
fun RowScope.FavoriteRankExample(
    favoriteRank: FavoriteRank
) {
    // getFavoriteGradientBrush can return null, as the elvis shows; the card then falls back to
    // flat brand purple. A zero-valued Portrait orientation is passed for both brushes.
    val rankGradient: Brush = favoriteRank.getFavoriteGradientBrush(
        solidColor = brandPurple,
        gridOrientation = GridOrientation.Portrait(0, 0, 0, 0.sp)
    ) ?: SolidColor(brandPurple)

    // Same derivation as the card brush, but with brand green as the base color and the fallback,
    // so the icon and card tint differently for the same rank.
    val heartGradient: Brush = favoriteRank.getFavoriteGradientBrush(
        solidColor = brandGreen,
        gridOrientation = GridOrientation.Portrait(0, 0, 0, 0.sp)
    ) ?: SolidColor(brandGreen)

    // CornerRadius takes pixels, not dp, so the rounding is 4 px whatever the screen density.
    val cornerSize = CornerRadius(4f)

    // Only the top rank switches to the star icon; every other rank shows the filled heart.
    val icon = if (favoriteRank is FavoriteRank.Four) {
        EvmeDex.starrounded
    } else {
        Icons.Filled.Favorite
    }

    // weight(1f) splits the row width equally, so each of the four samples gets a quarter.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty content description leaves the icon without spoken text for accessibility
        // services.
        Icon(
            icon,
            "",
            modifier = Modifier
                .size(52.dp)
                // Offscreen layer so the SrcAtop draws only tint the icon's own pixels
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithCache {
                    // The icon is drawn first so its alpha acts as the mask. The white fill is
                    // then drawn with SrcAtop, so it lands only on icon pixels. The gradient
                    // follows, also SrcAtop, so any see-through parts of the gradient show white
                    // rather than the dialog background.
                    onDrawWithContent {
                        drawContent()
                        drawRoundRect(Color.White, blendMode = BlendMode.SrcAtop)
                        drawRect(heartGradient, blendMode = BlendMode.SrcAtop)
                    }
                },
        )

        SpacerHeight(height = defaultMargin)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .drawBehind {
                    // The white base under the gradient keeps partly transparent gradient brushes
                    // readable. Because drawBehind comes before padding, both fills cover the full
                    // box, while the text inside is inset by 2 dp and clipped.
                    drawRoundRect(Color.White, cornerRadius = cornerSize)
                    drawRoundRect(rankGradient, cornerRadius = cornerSize)
                }
                .padding(2.dp)
                .clipToBounds()
        ) {
            // This when is used as an expression, so it must cover every rank; a new FavoriteRank
            // case will not compile until it gets a label here.
            val rankText = when (favoriteRank) {
                FavoriteRank.One -> stringResource(Res.string.ranked_dialog_rank_lowest)
                FavoriteRank.Two -> stringResource(Res.string.ranked_dialog_rank_medium)
                FavoriteRank.Three -> stringResource(Res.string.ranked_dialog_rank_highest)
                FavoriteRank.Four -> stringResource(Res.string.ranked_dialog_rank_highest_star)
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = rankText,
                    color = Color.White,
                )
                // The top rank adds a small white star after its label, matching the star icon
                // used above the card.
                if (favoriteRank is FavoriteRank.Four) {
                    Icon(
                        EvmeDex.starrounded,
                        "",
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 2.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

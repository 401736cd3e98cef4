/*
 * Supplies the first-time favorite help dialog's content as two composable lambdas held in one
 * object. One renders the title at 22sp. The other renders a vertically scrollable column with the
 * full description at 16sp, followed by one example for each of the four favorite ranks. Both take
 * their text color from the custom palette reached through MaterialTheme, so they must run inside
 * a composition where that palette is available.
 */
package ui.screens.favorites

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import data.artist.model.FavoriteRank

import models.getCustomColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.ranked_dialog_full_description
import myapplication.shared.generated.resources.ranked_dialog_title

import org.jetbrains.compose.resources.stringResource

import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

// Shared composable content for the first-time favorite help dialog
object ComposableSingletonsFirstTimeFavoriteHelp {
    // Dialog title
    internal var lambda369055144: @Composable () -> Unit = {
        Text(
            text = stringResource(
                resource = Res.string.ranked_dialog_title
            ),
            color = MaterialTheme.getCustomColorsPalette().primaryTextColor,
            fontSize = 22.sp
        )
    }

    // Dialog body: description followed by one example of each favorite rank
    internal var lambda777485369: @Composable () -> Unit = {
        Column(
            modifier = Modifier.verticalScroll(
                state = rememberScrollState()
            )
        ) {
            // The description comes from a string resource and its length can vary, so the
            // column's verticalScroll keeps the whole text and the examples below it reachable.
            Text(
                text = stringResource(
                    resource = Res.string.ranked_dialog_full_description
                ),
                color = MaterialTheme.getCustomColorsPalette().primaryTextColor,
                fontSize = 16.sp
            )
            // A half margin separates the description from the examples, a smaller gap than the
            // one placed between the examples themselves.
            Spacer(
                modifier = Modifier.height(halfDefaultMargin)
            )
            // The Row pads every side by defaultMargin and does not wrap, so all four examples
            // have to share a single line of width.
            Row(
                modifier = Modifier.padding(
                    all = defaultMargin
                )
            ) {
                // The ranks appear in ascending order from One to Four, with a defaultMargin-wide
                // spacer between each neighboring pair: three spacers for four examples.
                FavoriteRankExample(
                    FavoriteRank.One
                )
                Spacer(
                    modifier = Modifier.width(defaultMargin)
                )
                FavoriteRankExample(
                    FavoriteRank.Two
                )
                Spacer(
                    modifier = Modifier.width(defaultMargin)
                )
                FavoriteRankExample(
                    FavoriteRank.Three
                )
                Spacer(
                    modifier = Modifier.width(defaultMargin)
                )
                // No spacer follows the last example, so only the Row's end padding separates it
                // from the edge.
                FavoriteRankExample(
                    FavoriteRank.Four
                )
            }
        }
    }
}

/*
 * Shows a confirmation dialog before two performances trade places while a schedule is being
 * edited. The caller supplies both performances, the festival day and two callbacks. The dialog
 * keeps no state of its own and reports the user's choice only through onConfirm or onCancel. Each
 * performance is drawn with ArtistTimeRow under its own header, the original first and the swap
 * target second, with theme and start date taken from festivalDay.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import common.TimeFormat

import kotlin.time.Clock

import models.customColorsPalette
import models.DisplayPerformance

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.swap_confirm_swap_header
import myapplication.shared.generated.resources.swap_confirm_with_header

import org.jetbrains.compose.resources.stringResource

import ui.elements.artist.ArtistTimeRow
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

import unnamed.ArtistListType

/**
 * Both ways of dismissing the dialog go to onCancel: tapping outside it and pressing the cancel
 * button. onConfirm is reached only from the confirm button. festivalDay.yearData.dateList must
 * not be empty, because first() throws on an empty list while the rows are built.
 */
@Composable
fun EditingSwapConfirmDialog(
    title: String,
    cancelButtonText: String,
    originalPerformance: DisplayPerformance,
    swapPerformance: DisplayPerformance,
    festivalDay: FestivalDay,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The container color and every text color except the confirm label's come from
    // customColorsPalette, so most of the dialog follows the app's own palette rather than
    // Material defaults.
    AlertDialog(
        onDismissRequest = { onCancel() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                // This label is a fixed string with no explicit color. The title and cancel label
                // come from the caller, and the two headers come from string resources.
                Text( text = "Yes, swap")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onCancel()
            }) {
                Text(
                    text = cancelButtonText,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                )
            }
        },
        title = {
            Text(
                text = title,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                modifier = Modifier.width(350.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Heading above the original performance, with a full default margin above and
                // below the text. Its width matches the column's 350 dp so the text wraps at the
                // same edge as the rows.
                Text(
                    text = stringResource(Res.string.swap_confirm_swap_header),
                    modifier = Modifier
                        .width(350.dp)
                        .padding(
                            start = 0.dp,
                            top = defaultMargin,
                            end = 0.dp,
                            bottom = defaultMargin
                        ),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = 18.sp
                )
                // This extra half margin sits only between the first header and its row. The
                // header before the swap row has no such spacer, so the two sections are not
                // spaced identically.
                Spacer(modifier = Modifier.height(halfDefaultMargin))
                // The row is display-only: both favorite actions are empty lambdas, and isNewDay
                // and isSingleStage are fixed at false. now is read from the system clock on each
                // recomposition, so any part of the row that depends on the current time can
                // change between redraws. startOfFestival is the first date in the year's list.
                ArtistTimeRow(
                    editMode = EditMode.EditorExplorer,
                    displayPerformance = originalPerformance,
                    now = Clock.System.now(),
                    startOfFestival = festivalDay.yearData.dateList.first(),
                    timeFormat = TimeFormat.Twelve,
                    modifier = Modifier,
                    isNewDay = false,
                    artistListType = ArtistListType.EditingSwap,
                    favoriteClickAction = {},
                    favoriteLongClickAction = {},
                    isDarkMode = festivalDay.isDarkMode,
                    isSingleStage = false,
                )
                // Heading above the swap target, styled and padded exactly like the first header
                // so the two labels match.
                Text(
                    text = stringResource(Res.string.swap_confirm_with_header),
                    modifier = Modifier
                        .width(350.dp)
                        .padding(
                            start = 0.dp,
                            top = defaultMargin,
                            end = 0.dp,
                            bottom = defaultMargin
                        ),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = 18.sp
                )
                // This row must match the row above in every setting except displayPerformance, so
                // that the two performances look alike. Times always use twelve-hour format here.
                ArtistTimeRow(
                    editMode = EditMode.EditorExplorer,
                    displayPerformance = swapPerformance,
                    now = Clock.System.now(),
                    startOfFestival = festivalDay.yearData.dateList.first(),
                    timeFormat = TimeFormat.Twelve,
                    modifier = Modifier,
                    isNewDay = false,
                    artistListType = ArtistListType.EditingSwap,
                    favoriteClickAction = {},
                    favoriteLongClickAction = {},
                    isDarkMode = festivalDay.isDarkMode,
                    isSingleStage = false,
                )
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}

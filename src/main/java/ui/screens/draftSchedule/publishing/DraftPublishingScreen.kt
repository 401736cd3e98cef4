/*
 * Shows the publishing step of the draft schedule editor: the list of pending performance changes
 * with a publish action, or a payment screen on desktop where publishing is not enabled.
 * DraftPublishingScreen handles back presses and the first-time confirmation dialog, and routes
 * every user action to DraftViewModel and HomeViewModel. It then passes layout to
 * DraftPublishingScreenContent. That function picks a single-column or two-pane layout from the
 * constraints scope, and both layouts reuse PublishButton and PublishingArtistList. Every decision
 * is read from the EditorViewUiState.Changes snapshot and its editorActionState, so the screen
 * redraws whenever the view model supplies a new state.
 */
package ui.screens.draftSchedule.publishing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Publish
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.evdevio.ui.screens.ArtistList

import common.getUiColor
import common.isMultiPaneUi

import di.OSPlatform
import di.createOsPlatform
import di.PublishingDisabledNote

import kotlin.comparisons.compareBy

import models.customColorsPalette
import models.DisplayPerformance

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.draft_confirm_dialog_message
import myapplication.shared.generated.resources.draft_confirm_dialog_publish_button
import myapplication.shared.generated.resources.draft_confirm_dialog_title
import myapplication.shared.generated.resources.editor_no_changes_to_publish
import myapplication.shared.generated.resources.publishing_changes_resolve_conflicts
import myapplication.shared.generated.resources.publishing_changes_upload_message
import myapplication.shared.generated.resources.publishing_publish_changes_both
import myapplication.shared.generated.resources.publishing_publish_changes_info_only
import myapplication.shared.generated.resources.publishing_publish_changes_schedule_only
import myapplication.shared.generated.resources.schedule_changes_dialog_title
import myapplication.shared.generated.resources.schedule_conflicts_dialog_title

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.stringResource

import ui.elements.FullScreenMessage
import ui.elements.OkCancelDialog
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.PaymentReviewDialog
import ui.screens.draftSchedule.publishing.payment.PublishingPaymentScreen
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

import unnamed.AppScreens
import unnamed.ArtistListType

/**
 * The caller must already be in the Changes editor state. Each handler below receives this same
 * uiState snapshot, so the view model always gets the state the user was looking at when they
 * acted.
 */
@Composable
fun DraftPublishingScreen(
    constraintsScope: BoxWithConstraintsScope,
    isDemo: Boolean,
    uiState: EditorViewUiState.Changes,
    lazyListState: LazyListState,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay
) {
    // Back is ignored while an upload is Processing, so the user cannot leave the screen
    // mid-publish. In every other action state, back calls exitChanges.
    BackHandler(
        onBack = {
            if (uiState.editorActionState !is EditorActionState.Processing) {
                draftViewModel.exitChanges()
            }
        }
    )


    // The dialog exists only while the action state asks for it. The first callback confirms the
    // first publish, and the other two both call dismissFirstTimePublish, so cancelling and
    // dismissing end the same way.
    if (uiState.editorActionState is EditorActionState.ShowFirstTimePublishDialog) {
        OkCancelDialog(
            Res.string.draft_confirm_dialog_title,
            Res.string.draft_confirm_dialog_message,
            Res.string.draft_confirm_dialog_publish_button,
            null,
            { draftViewModel.confirmFirstTimePublish(uiState) },
            { draftViewModel.dismissFirstTimePublish(uiState) },
            { draftViewModel.dismissFirstTimePublish(uiState) }
        )
    }

    // zIndex(3f) draws this box above siblings with a lower z-index in the same parent. The
    // background takes the festival day's colour through getUiColor, with the toolbar background
    // as its second argument.
    Box(
        modifier = Modifier
            .zIndex(3f)
            .background(
                getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Arguments are positional. The row-click and conflict-click lambdas are identical: each
        // first marks the row as selected in HomeViewModel for the ScheduleEditor screen, then
        // opens it for editing.
        DraftPublishingScreenContent(
            uiState,
            constraintsScope,
            lazyListState,
            festivalDay,
            uiState.changes,
            isDemo,
            { row ->
                homeViewModel.searchResultSelected(
                    festivalDay,
                    row,
                    AppScreens.ScheduleEditor
                )
                // Selection is recorded in HomeViewModel before editArtist runs, so the home state
                // already points at this row when editing starts.
                draftViewModel.editArtist(festivalDay, row)
            },
            { draftViewModel.publishChanges(uiState) },
            { row ->
                homeViewModel.searchResultSelected(
                    festivalDay,
                    row,
                    AppScreens.ScheduleEditor
                )
                draftViewModel.editArtist(festivalDay, row)
            },
            { paymentReviewData -> draftViewModel.reviewPaymentData(uiState, paymentReviewData) },
            { paymentReviewData -> draftViewModel.createInvoice(uiState, paymentReviewData) },
            { draftViewModel.cancelCreateInvoice(uiState) }
        )

        // The full-size spacer stretches the box to all available space, so the background covers
        // the whole area even when the content is smaller.
        Spacer(Modifier.fillMaxSize())
    }
}

/**
 * DraftPublishingScreen passes these parameters by position, so reordering parameters of the same
 * type silently swaps handlers: onRowClicked with onConflictClicked, or onCreateInvoiceClicked
 * with onCreateInvoiceConfirmed.
 */
@ExperimentalResourceApi
@Composable
fun DraftPublishingScreenContent(
    uiState: EditorViewUiState.Changes,
    constraintsScope: BoxWithConstraintsScope,
    lazyListState: LazyListState,
    festivalDay: FestivalDay,
    changeList: List<DisplayPerformance>,
    isDemo: Boolean,
    onRowClicked: (DisplayPerformance) -> Unit,
    onPublishClicked: () -> Unit,
    onConflictClicked: (DisplayPerformance) -> Unit,
    onCreateInvoiceClicked: (PaymentReviewData) -> Unit,
    onCreateInvoiceConfirmed: (PaymentReviewData) -> Unit,
    onCancelCreateInvoice: () -> Unit
) {
    val osPlatform = createOsPlatform()
    // During an upload, the loading animation replaces everything and the function returns early,
    // so no dialog, list or button is built while Processing.
    if (uiState.editorActionState is EditorActionState.Processing) {
        AnimatedShambaLoading(
            isMini = false,
            text = stringResource(Res.string.publishing_changes_upload_message)
        )
        return
    }

    // Sets the publish button's disabled background. It is conflictColor when isPublishingDisabled
    // is set, otherwise the pager background, and in both cases the alpha is the current content
    // alpha. The button is also disabled when there is simply nothing to publish, and then it uses
    // the pager colour.
    val disabledPublishColor =
        if (uiState.isPublishingDisabled) {
            MaterialTheme.customColorsPalette.conflictColor.copy(alpha = LocalContentAlpha.current)
        } else {
            MaterialTheme.customColorsPalette.pagerBackgroundColor.copy(alpha = LocalContentAlpha.current)
        }

    // The review dialog is drawn before the layout below it. Confirming passes the same
    // paymentReviewData from the action state to onCreateInvoiceConfirmed, and dismissing calls
    // onCancelCreateInvoice.
    if (uiState.editorActionState is EditorActionState.ShowReviewPaymentDialog) {
        PaymentReviewDialog(
            data = uiState.editorActionState.paymentReviewData,
            onDismiss = onCancelCreateInvoice
        ) {
            onCreateInvoiceConfirmed(uiState.editorActionState.paymentReviewData)
        }
    }

    // Narrow layout: the publish strip sits on top and the change list fills the rest of the
    // column.
    if (!constraintsScope.isMultiPaneUi()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
        ) {
            // On desktop, when publishing is not enabled and this is not a demo, the payment
            // screen replaces both the button and the list. Demo sessions and other platforms fall
            // through, and PublishButton then shows the demo text or the disabled note.
            if ((osPlatform is OSPlatform.Desktop) &&
                !uiState.isPublishingEnabled &&
                !isDemo
            ) {
                PublishingPaymentScreen(
                    eventName = festivalDay.account.accountName,
                    isDemo = isDemo,
                    horizontalPadding = defaultMargin,
                    onCreateInvoiceClicked = onCreateInvoiceClicked
                )
            } else {
                // A toolbar-coloured strip at least 50dp tall holds the button or its replacement
                // text.
                Box(
                    modifier = Modifier
                        .heightIn(min = 50.dp)
                        .fillMaxWidth()
                        .background(MaterialTheme.customColorsPalette.toolbarBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // Here the button uses the artist background so it stands out against the
                    // toolbar strip. The two-pane layout swaps these colours.
                    val publishButtonColors =
                        ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor,
                            disabledBackgroundColor = disabledPublishColor
                        )
                    PublishButton(uiState, festivalDay, publishButtonColors, isDemo, onPublishClicked)
                }

                PublishingArtistList(
                    lazyListState,
                    festivalDay,
                    changeList,
                    onRowClicked,
                    onConflictClicked
                )
            }
        }
    } else {
        // Wide layout: the change list on the left, a 1dp divider, then a summary pane with the
        // publish button.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.customColorsPalette.artistBackgroundColor),
        ) {
            // The list column is held between 100dp and 400dp wide, so the summary pane keeps room
            // on wide screens.
            Column(
                modifier = Modifier
                    .widthIn(min = 100.dp, max = 400.dp)
                    .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
            ) {
                PublishingArtistList(
                    lazyListState,
                    festivalDay,
                    changeList,
                    onRowClicked,
                    onConflictClicked
                )
            }

            Spacer(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(MaterialTheme.customColorsPalette.toolbarBackground)
                    .zIndex(3f),

                )

            // This branch checks only the platform and isPublishingEnabled, not isDemo. isDemo is
            // passed on to PublishingPaymentScreen.
            if ((osPlatform is OSPlatform.Desktop) && !uiState.isPublishingEnabled) {
                PublishingPaymentScreen(
                    eventName = festivalDay.account.accountName,
                    isDemo = isDemo,
                    horizontalPadding = 24.dp,
                    onCreateInvoiceClicked = onCreateInvoiceClicked
                )
            } else {
                // weight(1f) gives the summary all the width left over after the list column and
                // the divider.
                Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Both titles are formatted with the number of changed performances. For
                        // example, three changes with any conflict selects the conflicts title
                        // with the count 3.
                        val title = if (uiState.conflicts.isEmpty()) {
                            stringResource(
                                Res.string.schedule_changes_dialog_title,
                                changeList.size
                            )
                        } else {
                            stringResource(
                                Res.string.schedule_conflicts_dialog_title,
                                changeList.size
                            )
                        }

                        val color = if (uiState.conflicts.isEmpty()) {
                            MaterialTheme.customColorsPalette.primaryTextColor
                        } else {
                            MaterialTheme.customColorsPalette.primaryTextColor
                        }

                        // The account message depends only on isYearDataChanged and is a literal
                        // string, not a string resource.
                        val accountChangeMessage = if (uiState.isYearDataChanged) {
                            "Account Info Changes Found"
                        } else {
                            "No Account Info Changes Found"
                        }

                        Text(
                            text = accountChangeMessage,
                            modifier = Modifier.padding(
                                start = defaultMargin,
                                top = defaultMargin,
                                end = defaultMargin
                            ),
                            color = color,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The 48dp bottom padding separates the title from the large icon below
                        // it.
                        Text(
                            text = title,
                            modifier = Modifier.padding(
                                start = defaultMargin,
                                top = defaultMargin,
                                end = defaultMargin,
                                bottom = 48.dp
                            ),
                            color = color,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The icon shows the publish symbol only when there are no conflicts, and
                        // an error outline otherwise. Both icons have an empty content
                        // description.
                        if (uiState.conflicts.isEmpty()) {
                            Icon(
                                Icons.Filled.Publish,
                                "",
                                modifier = Modifier.size(100.dp),
                                tint = MaterialTheme.customColorsPalette.primaryTextColor
                            )
                        } else {
                            Icon(
                                Icons.Outlined.ErrorOutline,
                                "",
                                modifier = Modifier.size(100.dp),
                                tint = MaterialTheme.customColorsPalette.primaryTextColor
                            )
                        }

                        // The 48dp top padding mirrors the title's bottom gap, so the icon sits
                        // evenly between the text and the button.
                        Box(
                            modifier = Modifier
                                .padding(top = 48.dp)
                                .heightIn(min = 50.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val publishButtonColors =
                                ButtonDefaults.buttonColors(
                                    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                                    disabledBackgroundColor = disabledPublishColor
                                )
                            PublishButton(
                                uiState,
                                festivalDay,
                                publishButtonColors,
                                isDemo,
                                onPublishClicked
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PublishButton(
    uiState: EditorViewUiState.Changes,
    festivalDay: FestivalDay,
    buttonColors: ButtonColors,
    isDemo: Boolean,
    onPublishClicked: () -> Unit
) {
    // When publishing is not enabled, no button is built at all. Demo sessions get a fixed sales
    // text, and other sessions get PublishingDisabledNote. The function then returns.
    if (!uiState.isPublishingEnabled) {
        if (isDemo) {
            Text(
                text = "Publishing is not available in the demo.\n\n" +
                    "Contact sales@vendor.example if you're interested in using Example Scheduler for your event",
                modifier = Modifier.padding(defaultMargin),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center
            )
        } else {
            PublishingDisabledNote()
        }

        return
    }

    // There is content to publish when any performance changed or the year data changed. For
    // example, zero performance changes plus changed year data still enables the button, with the
    // info-only label.
    val isContentToPublish = uiState.changes.isNotEmpty() || uiState.isYearDataChanged
    // The button is enabled only when publishing is not disabled and there is content. Its label
    // below follows the same two conditions.
    Button(
        onClick = {
            onPublishClicked()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = doubleDefaultMargin, end = doubleDefaultMargin, bottom = defaultMargin),
        enabled = !uiState.isPublishingDisabled && isContentToPublish,
        colors = buttonColors
    ) {
        // Chooses the label: both kinds of change show both version numbers, performance changes
        // alone show artistVersion, and the remaining case shows yearDataVersion. That last case
        // can only mean year data changed, because isContentToPublish holds here.
        if (!uiState.isPublishingDisabled && isContentToPublish) {
            val publishText = when {
                uiState.changes.isNotEmpty() && uiState.isYearDataChanged -> {
                    stringResource(
                        Res.string.publishing_publish_changes_both,
                        uiState.artistVersion,
                        uiState.yearDataVersion
                    )
                }
                uiState.changes.isNotEmpty() -> {
                    stringResource(
                        Res.string.publishing_publish_changes_schedule_only,
                        uiState.artistVersion
                    )
                }
                else -> {
                    stringResource(
                        Res.string.publishing_publish_changes_info_only,
                        uiState.yearDataVersion
                    )
                }
            }
            Text(
                text = publishText,
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center
            )
        } else if (uiState.isPublishingDisabled) {
            Text(
                text = stringResource(
                    Res.string.publishing_changes_resolve_conflicts
                ),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center
            )
        } else {
            // Only case left: publishing is not disabled but there are no performance or year-data
            // changes.
            Text(
                text = stringResource(
                    Res.string.editor_no_changes_to_publish
                ),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun PublishingArtistList(
    lazyListState: LazyListState,
    festivalDay: FestivalDay,
    changeList: List<DisplayPerformance>,
    onRowClicked: (DisplayPerformance) -> Unit,
    onConflictClicked: (DisplayPerformance) -> Unit
) {
    // With no changed performances, the list is replaced by a full-screen message, even in the
    // two-pane column.
    if (changeList.isNotEmpty()) {
        val backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor
        // Passed to ArtistList as its height modifier, so the list sizes to its rows instead of
        // filling the column.
        val backgroundModifier = Modifier
            .wrapContentHeight()

        ArtistList(
            listState = lazyListState,
            modifier = Modifier,
            backgroundColor = backgroundColor,
            heightModifier = backgroundModifier,
            isSearchedScreen = false,
            festivalDay = festivalDay,
            // kept rows, conflicting rows, rows without a stage, then by artist name
            performanceList = changeList.sortedWith(
                compareBy<DisplayPerformance> {
                    // Boolean keys sort false before true. A deleted row therefore follows every
                    // kept row, whatever its conflicts, because isDeleted is compared first.
                    it.isDeleted
                }.thenBy {
                    it.conflicts.isEmpty()
                }.thenBy {
                    it.stageName.isNotEmpty()
                }.thenBy {
                    // Lowercasing makes the name order case-insensitive. sortedWith is stable, so
                    // rows with equal keys keep their order from changeList.
                    it.artistName.lowercase()
                }
            ),
            artistListType = ArtistListType.Publishing,
            favoriteClicked = {},
            favoriteLongClicked = {},
            rowClicked = { row -> onRowClicked.invoke(row) },
            onConflictClicked = { row -> onConflictClicked.invoke(row) }
        )
    } else {
        FullScreenMessage(
            message = "No Schedule Changes Found"
        )
    }
}

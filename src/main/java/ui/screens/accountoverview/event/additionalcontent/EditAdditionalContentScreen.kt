/*
 * Lets the organiser manage a list of additional pages for the event: the pages appear as tabs,
 * and the selected one is edited below them. The page list is never changed in place. Each edit
 * builds a new list, by replacing one page, appending a page or filtering one out, and passes it
 * to updateAdditionalContent, so the screen redraws from the next uiState. Local state covers only
 * the selected tab, the scheduled item being edited and whether the delete dialog is open. Private
 * extensions at the end map a page to its screen type, copy a page with a new title and build an
 * empty page of a chosen type.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import data.account.model.AdditionalContentType
import extensions.replaceAt
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_add_new_screen
import myapplication.shared.generated.resources.additional_content_content_type_dropdown_label
import myapplication.shared.generated.resources.additional_content_delete_screen_dialog_empty_screen_name
import myapplication.shared.generated.resources.additional_content_delete_screen_dialog_message
import myapplication.shared.generated.resources.additional_content_delete_screen_dialog_okay_button_text
import myapplication.shared.generated.resources.additional_content_delete_screen_dialog_title
import myapplication.shared.generated.resources.additional_content_explainer_text
import myapplication.shared.generated.resources.additional_content_remove_new_screen
import myapplication.shared.generated.resources.additional_content_remove_new_screen_empty_name
import myapplication.shared.generated.resources.additional_content_screen_title
import myapplication.shared.generated.resources.additional_content_screen_type_web
import myapplication.shared.generated.resources.additional_content_user_screen_title_header
import myapplication.shared.generated.resources.edit_discard_dialog_cancel
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.backhandler.BackHandler
import ui.elements.OkCancelDialog
import ui.elements.OutlinedDropDown
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.accountoverview.event.InputTextField
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin

/**
 * Edits the event's additional screens, one page a tab: its title, its type and the editor of that
 * type (text sections, web link, scheduled activities or gallery). Every change goes to the view
 * model as a new list; Save uploads the picked images and stores the list.
 */
@Composable
fun EditAdditionalContentScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.EditAdditionalContent,
    accountViewModel: AccountViewModel,
) {
    // The single-pane back gesture and the close button both go through
    // checkForChangesBeforeReturnToOverview with the current state.
    BackHandler(!isMultiPane) {
        accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
    }
    val scaffoldState = rememberScaffoldState()
    // Save is enabled only while uiState reports unsaved changes.
    val check = object : DataValidityCheck {
        override fun isSaveValid() = uiState.isUnsavedChanges
    }
    val pages = uiState.updatedAdditionalContentList
    // Shared by every editor below. It copies the current list, hands the copy to replaceAt with
    // the index and the new page, and sends the result to the view model as the whole new list.
    val onContentChanged: (Int, AdditionalContentType) -> Unit = { pageIndex, newPage ->
        accountViewModel.updateAdditionalContent(uiState, pages.toMutableList().replaceAt(pageIndex, newPage))
    }
    // The tab the user picked. It survives recompositions but is not bounded by the list's size,
    // so the code reads pageIndex instead.
    var selectedPage by remember { mutableStateOf(0) }
    // Clamps the selection to the current list. Suppose the third of three pages is selected and
    // then deleted: selectedPage stays 2 while lastIndex becomes 1, so the second page is shown.
    // With no pages lastIndex is -1, so pageIndex is -1, which marks the empty case tested below.
    val pageIndex = selectedPage.coerceAtMost(pages.lastIndex)
    // The scheduled item open for editing, with an Int carried beside it. It is reset to null on
    // every tab switch, page add, type change and deletion, so an item picked on one page is never
    // handed to another page's editor.
    var editScheduleContent by remember { mutableStateOf<Pair<Int, AdditionalContentType.ScheduledItem>?>(null) }
    var isShowDeleteDialog by remember { mutableStateOf(false) }
    val textFieldColors = NonBrandedTextFieldColors()
    // Pairs each type's localised label with the type itself, in the order the drop-down lists
    // them.
    val screenTypes = listOf(
        AdditionalContentScreenType.Text,
        AdditionalContentScreenType.Web,
        AdditionalContentScreenType.Scheduled,
        AdditionalContentScreenType.Gallery
    ).map { stringResource(it.display) to it }

    // pageIndex >= 0 keeps the dialog from indexing an empty list. A blank title is replaced by a
    // placeholder name in the message.
    if (isShowDeleteDialog && pageIndex >= 0) {
        // On confirm, the page at pageIndex is filtered out and selectedPage is left unchanged.
        // For example, deleting index 1 of three pages keeps the selection at 1, which now shows
        // the page that was third.
        OkCancelDialog(
            title = stringResource(Res.string.additional_content_delete_screen_dialog_title),
            message = stringResource(Res.string.additional_content_delete_screen_dialog_message) + "\n\n" +
                    pages[pageIndex].screenTitle.ifBlank {
                        stringResource(Res.string.additional_content_delete_screen_dialog_empty_screen_name)
                    },
            okButtonId = Res.string.additional_content_delete_screen_dialog_okay_button_text,
            cancelButtonId = Res.string.edit_discard_dialog_cancel,
            okAction = {
                isShowDeleteDialog = false
                editScheduleContent = null
                accountViewModel.updateAdditionalContent(uiState, pages.filterIndexed { index, _ -> index != pageIndex })
            },
            cancelAction = { isShowDeleteDialog = false },
            dismissAction = { isShowDeleteDialog = false }
        )
    }

    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(Res.string.additional_content_screen_title),
        processingState = uiState.processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = check,
        onSaveClicked = { accountViewModel.saveAdditionalContent(uiState) },
        onCloseClicked = {
            accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
        }
    ) {
        // boxScope hands this BoxWithConstraints scope on to the schedule editor, the only editor
        // that is given it.
        BoxWithConstraints {
            val boxScope = this
            SingleOrMultiPanLayout(isMultiPane = isMultiPane) {
                SpacerHeight(defaultMargin)
                Text(
                    text = stringResource(Res.string.additional_content_explainer_text),
                    color = MaterialTheme.customColorsPalette.secondaryTextColor
                )
                SpacerHeight(defaultMargin)
                Row(modifier = Modifier.fillMaxWidth()) {
                    // With no pages the tab row is left out entirely, and only the add button
                    // remains in this row.
                    if (pages.isNotEmpty()) {
                        ScrollableTabRow(
                            modifier = Modifier.weight(1f),
                            selectedTabIndex = pageIndex,
                            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                            contentColor = MaterialTheme.customColorsPalette.toolbarIconColors,
                            // A page added by the button is selected before the row has measured its
                            // tab; until then the indicator has no position and is left out.
                            indicator = { positions ->
                                positions.getOrNull(pageIndex)?.let { with(TabRowDefaults) { Indicator(Modifier.tabIndicatorOffset(it)) } }
                            }
                        ) {
                            // Selecting a tab drops any open scheduled item before moving the
                            // selection. Tabs with a blank title show a placeholder label.
                            pages.forEachIndexed { index, page ->
                                Tab(
                                    selected = index == pageIndex,
                                    onClick = {
                                        editScheduleContent = null
                                        selectedPage = index
                                    },
                                    text = {
                                        Text(page.screenTitle.ifBlank {
                                            stringResource(Res.string.additional_content_remove_new_screen_empty_name)
                                        })
                                    }
                                )
                            }
                        }
                    }
                    // selectedPage is set to the old size, which is the index the appended page
                    // will get; with two pages it becomes 2. Until uiState carries the longer
                    // list, the clamp above keeps pageIndex at the old last page. New pages start
                    // as text pages with one empty section, the same as emptyPage builds for Text.
                    TextButton(onClick = {
                        editScheduleContent = null
                        selectedPage = pages.size
                        accountViewModel.updateAdditionalContent(
                            uiState,
                            pages + AdditionalContentType.AdditionalContent("", ImageType.None, listOf(AdditionalContentType.HeaderAndContent()))
                        )
                    }) {
                        Text(
                            text = stringResource(Res.string.additional_content_add_new_screen),
                            color = MaterialTheme.customColorsPalette.primaryTextColor
                        )
                    }
                }
                // With no pages, pageIndex is -1: nothing below the tab row is drawn and pages is
                // never indexed.
                if (pageIndex < 0) return@SingleOrMultiPanLayout
                val currentPage = pages[pageIndex]

                SpacerHeight(defaultMargin)
                // Title edits keep the page's type and content and change only screenTitle,
                // through withScreenTitle.
                InputTextField(
                    text = currentPage.screenTitle,
                    label = stringResource(Res.string.additional_content_user_screen_title_header),
                    textFieldColors = textFieldColors,
                    isMultiLine = false,
                    onTextChanged = { onContentChanged(pageIndex, currentPage.withScreenTitle(it)) }
                )
                SpacerHeight(defaultMargin)
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Shows the current page's type. Choosing the type it already has does
                    // nothing, so reselecting keeps the page's content.
                    OutlinedDropDown(
                        isEnabled = true,
                        modifier = Modifier.weight(1f),
                        label = stringResource(Res.string.additional_content_content_type_dropdown_label),
                        displayValue = stringResource(currentPage.screenType().display),
                        textFieldColors = textFieldColors,
                        onClick = { type: AdditionalContentScreenType ->
                            // A new type starts an empty page of that type under the same title.
                            if (type != currentPage.screenType()) {
                                editScheduleContent = null
                                onContentChanged(pageIndex, type.emptyPage(currentPage.screenTitle))
                            }
                        },
                        dropDownContent = { screenTypes }
                    )
                    // Only opens the confirmation dialog; the deletion itself happens in the
                    // dialog's okAction.
                    TextButton(onClick = { isShowDeleteDialog = true }) {
                        Text(
                            text = stringResource(Res.string.additional_content_remove_new_screen),
                            color = MaterialTheme.customColorsPalette.primaryTextColor
                        )
                    }
                }
                SpacerHeight(defaultMargin)

                // Picks the editor by the page's concrete type, covering all four. Each editor
                // gets pageIndex and onContentChanged, so its edits come back through the same
                // replace path. A web page's URL is edited inline and stored with copy.
                when (currentPage) {
                    is AdditionalContentType.AdditionalContent -> AdditionalContentHeaderContentScreen(
                        pageIndex = pageIndex,
                        currentPage = currentPage,
                        textFieldColors = textFieldColors,
                        onContentChanged = onContentChanged,
                        onShowCropError = { accountViewModel.showError(it) }
                    )

                    is AdditionalContentType.AdditionalContentWeb -> InputTextField(
                        text = currentPage.url,
                        label = stringResource(Res.string.additional_content_screen_type_web),
                        textFieldColors = textFieldColors,
                        isMultiLine = false,
                        onTextChanged = { onContentChanged(pageIndex, currentPage.copy(url = it)) }
                    )

                    is AdditionalContentType.AdditionalContentScheduled -> AdditionalContentScheduleScreen(
                        uiState = uiState,
                        pageIndex = pageIndex,
                        currentPage = currentPage,
                        editScheduleContent = editScheduleContent,
                        boxScope = boxScope,
                        textFieldColors = textFieldColors,
                        onItemSelected = { editScheduleContent = it },
                        onContentChanged = onContentChanged
                    )

                    is AdditionalContentType.AdditionalContentGallery -> EditAdditionalContentGalleryScreen(
                        pageIndex = pageIndex,
                        galleryImageCount = currentPage.galleryList.size,
                        currentPage = currentPage,
                        onContentChanged = onContentChanged,
                        onShowCropError = { accountViewModel.showError(it) }
                    )
                }
                SpacerHeight(defaultMargin)
            }
        }
    }
}

/**
 * This when is an expression with no else branch, so a new AdditionalContentType subtype will not
 * compile until it is mapped here and in withScreenTitle.
 */
private fun AdditionalContentType.screenType(): AdditionalContentScreenType = when (this) {
    is AdditionalContentType.AdditionalContent -> AdditionalContentScreenType.Text
    is AdditionalContentType.AdditionalContentWeb -> AdditionalContentScreenType.Web
    is AdditionalContentType.AdditionalContentScheduled -> AdditionalContentScreenType.Scheduled
    is AdditionalContentType.AdditionalContentGallery -> AdditionalContentScreenType.Gallery
}

/**
 * Calls each subtype's copy, so only screenTitle changes and all other fields are kept.
 */
private fun AdditionalContentType.withScreenTitle(title: String): AdditionalContentType = when (this) {
    is AdditionalContentType.AdditionalContent -> copy(screenTitle = title)
    is AdditionalContentType.AdditionalContentWeb -> copy(screenTitle = title)
    is AdditionalContentType.AdditionalContentScheduled -> copy(screenTitle = title)
    is AdditionalContentType.AdditionalContentGallery -> copy(screenTitle = title)
}

/**
 * Builds a blank page of the chosen type under the given title. A text page gets one empty
 * HeaderAndContent section, a web page an empty URL, and schedule and gallery pages empty lists.
 */
private fun AdditionalContentScreenType.emptyPage(title: String): AdditionalContentType = when (this) {
    AdditionalContentScreenType.Text ->
        AdditionalContentType.AdditionalContent(title, ImageType.None, listOf(AdditionalContentType.HeaderAndContent()))
    AdditionalContentScreenType.Web -> AdditionalContentType.AdditionalContentWeb(title, "")
    AdditionalContentScreenType.Scheduled -> AdditionalContentType.AdditionalContentScheduled(title, emptyList())
    AdditionalContentScreenType.Gallery -> AdditionalContentType.AdditionalContentGallery(title, emptyList())
}

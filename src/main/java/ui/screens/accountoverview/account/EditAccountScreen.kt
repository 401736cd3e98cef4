/*
 * Renders the account-details editor as a stateless form. Every field edit, socials change and
 * image crop builds a copy of FestivalAccountEditableData and hands it to onDataChanged, so the
 * caller holds the current value and must pass it back in for the edit to show. The outer
 * EditAccountScreenContent sets up the back gesture and the save/close scaffold, and it tracks
 * whether an image cropper is open. The inner overload with the same name lays out the text
 * fields, the socials editor and the two image pickers. Private helpers draw the image section
 * headers with a delete button and build the uniform single-line text fields.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.attafitamim.krop.core.crop.AspectRatio

import di.CroppableImage

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_banner_image_header
import myapplication.shared.generated.resources.account_edit_details
import myapplication.shared.generated.resources.account_icon_image_header
import myapplication.shared.generated.resources.account_social_header
import myapplication.shared.generated.resources.edit_account_all_events_disclaimer
import myapplication.shared.generated.resources.edit_image_name_banner
import myapplication.shared.generated.resources.edit_image_name_icon
import myapplication.shared.generated.resources.editing_pick_image_empty
import myapplication.shared.generated.resources.editing_pick_image_not_empty
import myapplication.shared.generated.resources.editing_remove_image
import myapplication.shared.generated.resources.event_name
import myapplication.shared.generated.resources.event_store
import myapplication.shared.generated.resources.event_store_optional
import myapplication.shared.generated.resources.event_ticket_link
import myapplication.shared.generated.resources.event_ticket_link_optional
import myapplication.shared.generated.resources.event_website
import myapplication.shared.generated.resources.event_website_optional

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import ui.elements.SpacerHeight
import ui.elements.SpacerWidth
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.FestivalAccountEditableData
import ui.screens.accountoverview.ProcessingState
import ui.screens.draftSchedule.editing.EditableImage
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.editing.SocialsEditor
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

/**
 * Outer overload: the only state it keeps is the crop-open flag. Save sends the accountData from
 * the latest composition, so it carries the newest value the caller supplied.
 */
@Composable
fun EditAccountScreenContent(
    isMultiPane: Boolean,
    editAccountLocation: EditAccountLocation,
    accountData: FestivalAccountEditableData,
    processingState: ProcessingState,
    accountViewModel: AccountViewModel,
    onDataChanged: (FestivalAccountEditableData) -> Unit,
    onSaveClicked: (FestivalAccountEditableData) -> Unit,
    onExitClicked: () -> Unit,
) {
    // Remembered across recompositions and flipped by the image editors through the isCropOpen
    // lambda. This stops the system back gesture from leaving the screen while a crop is in
    // progress.
    val isCropOpen = remember { mutableStateOf(false) }
    // Back is handled here only in single-pane mode with no cropper open. For example, single-pane
    // with the cropper closed gives enabled = true and back calls onExitClicked. In multi-pane,
    // enabled is false and back goes to any handler outside this screen.
    BackHandler(
        enabled = !isMultiPane && !isCropOpen.value,
        onExitClicked
    )

    // The close button is offered only in multi-pane mode when the location is
    // EditAccountLocation.Account. The whole accountData is given as dataValidityCheck so the
    // scaffold can judge the current edit.
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        processingState = processingState,
        scaffoldState = rememberScaffoldState(),
        title = stringResource(Res.string.account_edit_details),
        dataValidityCheck = accountData,
        isClosable = isMultiPane && editAccountLocation is EditAccountLocation.Account,
        onSaveClicked = { onSaveClicked(accountData) },
        onCloseClicked = onExitClicked,
    ) {
        SingleOrMultiPanLayout(
            isMultiPane = isMultiPane,
        ) {
            // Resolves to the inner overload by its different parameter list. festivalName doubles
            // as the accountName shown in the disclaimer.
            EditAccountScreenContent(
                accountName = accountData.festivalName,
                viewModel = accountViewModel,
                festivalCreationData = accountData,
                isCropOpen = { isCropOpen.value = it },
                onDataChanged = onDataChanged,
            )
        }
    }
}

/**
 * Inner overload: every callback derives a new value with copy() that changes one field, so the
 * passed instance is never mutated. The caller decides whether the change sticks.
 */
@Composable
fun EditAccountScreenContent(
    accountName: String,
    viewModel: AccountViewModel,
    festivalCreationData: FestivalAccountEditableData,
    isCropOpen: (Boolean) -> Unit,
    onDataChanged: (FestivalAccountEditableData) -> Unit,
) {
    // One colors instance is shared by every text field and the socials editor so they all look
    // alike.
    val textFieldColors = NonBrandedTextFieldColors()
    // imePadding keeps the fields clear of the on-screen keyboard.
    Column(
        modifier = Modifier.imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SpacerHeight(defaultMargin)
        // The disclaimer interpolates accountName, which comes from festivalName. It therefore
        // changes as the name field is typed.
        Text(
            text = stringResource(Res.string.edit_account_all_events_disclaimer, accountName),
            modifier = Modifier
                .fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            textAlign = TextAlign.Center,
        )
        AccountTextField(
            text = festivalCreationData.festivalName,
            textFieldColors = textFieldColors,
            label = Res.string.event_name,
            onTextChanged = {
                onDataChanged(
                    festivalCreationData.copy(festivalName = it)
                )
            },
        )
        // The label follows the content. An empty URL shows the "optional" label, and any typed
        // text switches to the plain label. For example, "" gives event_website_optional and "x"
        // gives event_website.
        AccountTextField(
            text = festivalCreationData.websiteUrl,
            textFieldColors = textFieldColors,
            label = if (festivalCreationData.websiteUrl.isEmpty()) {
                Res.string.event_website_optional
            } else {
                Res.string.event_website
            },
            onTextChanged = {
                onDataChanged(
                    festivalCreationData.copy(websiteUrl = it)
                )
            },
        )
        AccountTextField(
            text = festivalCreationData.ticketUrl,
            textFieldColors = textFieldColors,
            label = if (festivalCreationData.ticketUrl.isEmpty()) {
                Res.string.event_ticket_link_optional
            } else {
                Res.string.event_ticket_link
            },
            onTextChanged = {
                onDataChanged(
                    festivalCreationData.copy(ticketUrl = it)
                )
            },
        )
        AccountTextField(
            text = festivalCreationData.storeUrl,
            textFieldColors = textFieldColors,
            label = if (festivalCreationData.storeUrl.isEmpty()) {
                Res.string.event_store_optional
            } else {
                Res.string.event_store
            },
            onTextChanged = {
                onDataChanged(
                    festivalCreationData.copy(storeUrl = it)
                )
            },
        )
        SpacerHeight(defaultMargin)
        Text(
            text = stringResource(Res.string.account_social_header),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize,
        )
        SpacerHeight(defaultMargin)
        // showUnsaved is false here, and every list change goes through onDataChanged like the
        // text fields do.
        SocialsEditor(
            textFieldColors = textFieldColors,
            showUnsaved = false,
            newSocial = festivalCreationData.newSocial,
            socialList = festivalCreationData.socialList,
            onNewSocialUpdated = {
                onDataChanged(
                    festivalCreationData.copy(newSocial = it)
                )
            },
            onCreateNewSocialTapped = {
                onDataChanged(
                    festivalCreationData.copy(
                        socialList = festivalCreationData.socialList.toMutableList().also {
                            // Appends whatever newSocial holds, even an empty string or a repeat,
                            // and clears the input in the same copy. Both changes therefore reach
                            // the caller in one onDataChanged.
                            it.add(festivalCreationData.newSocial)
                        },
                        newSocial = "",
                    )
                )
            },
            onUpdateSocial = { social, index ->
                onDataChanged(
                    festivalCreationData.copy(
                        socialList = festivalCreationData.socialList.toMutableList().also {
                            // Replaces in place by removing and re-inserting at the same index,
                            // which keeps the list order. The index must lie in 0 until size, or
                            // removeAt throws IndexOutOfBoundsException.
                            it.removeAt(index)
                            it.add(index, social)
                        }.also { println("SOCIAL: " + social) },
                    )
                )
            },
            onRemoveSocial = { index ->
                onDataChanged(
                    festivalCreationData.copy(
                        socialList = festivalCreationData.socialList.toMutableList().also {
                            // Removing shifts later socials down by one. For example, removing
                            // index 1 from [a, b, c] gives [a, c], and c moves to index 1.
                            it.removeAt(index)
                        }
                    )
                )
            },
        )
        SpacerHeight(defaultMargin)
        // Deleting sets bannerImageType to ImageType.None, which also hides this delete button on
        // the next composition.
        ImageHeaderWithButton(
            header = Res.string.account_banner_image_header,
            imageType = festivalCreationData.bannerImageType,
            onDelete = { onDataChanged(festivalCreationData.copy(bannerImageType = ImageType.None)) },
        )
        // The banner crop is limited to a single 5:2 aspect ratio. The crop result replaces
        // bannerImageType, and crop errors go to viewModel.showError. The isCropOpen lambda is
        // passed here as onEmptyImageCallback, and this is the only route by which the outer crop
        // flag changes.
        EditableImage(
            isEditing = false,
            headerTitle = Res.string.edit_image_name_banner,
            imageType = festivalCreationData.bannerImageType,
            imageSize = ImageSize.Medium,
            iconColor = Color.Gray,
            noImageDescription = Res.string.editing_pick_image_empty,
            hasImageDescription = Res.string.editing_pick_image_not_empty,
            croppableImage = CroppableImage.Croppable(
                listOf(
                    AspectRatio(5, 2)
                )
            ),
            onEmptyImageCallback = isCropOpen,
            onShowCropError = viewModel::showError,
            imageCropCallback = { onDataChanged(festivalCreationData.copy(bannerImageType = it)) },
        )
        // A double margin separates the banner section from the icon section.
        SpacerHeight(doubleDefaultMargin)
        ImageHeaderWithButton(
            header = Res.string.account_icon_image_header,
            imageType = festivalCreationData.iconImageType,
            onDelete = { onDataChanged(festivalCreationData.copy(iconImageType = ImageType.None)) },
        )
        // The icon crop is limited to a square 1:1 ratio. Otherwise it is wired like the banner
        // picker, but it writes iconImageType.
        EditableImage(
            isEditing = false,
            headerTitle = Res.string.edit_image_name_icon,
            imageType = festivalCreationData.iconImageType,
            imageSize = ImageSize.Medium,
            iconColor = Color.Gray,
            noImageDescription = Res.string.editing_pick_image_empty,
            hasImageDescription = Res.string.editing_pick_image_not_empty,
            croppableImage = CroppableImage.Croppable(
                listOf(
                    AspectRatio(1, 1)
                )
            ),
            onEmptyImageCallback = isCropOpen,
            onShowCropError = viewModel::showError,
            imageCropCallback = { onDataChanged(festivalCreationData.copy(iconImageType = it)) },
        )
    }
}

/**
 * Header row for an image section. It adds the delete button only when an image is set.
 */
@Composable
private fun ImageHeaderWithButton(
    header: StringResource,
    imageType: ImageType,
    onDelete: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(header),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize,
        )
        // For example, ImageType.None shows the header text alone, and any other ImageType adds a
        // half-margin gap and the delete icon.
        if (imageType !is ImageType.None) {
            SpacerWidth(halfDefaultMargin)
            DeleteImageButton(
                onDelete = onDelete
            )
        }
    }
}

@Composable
private fun DeleteImageButton(
    onDelete: () -> Unit,
) {
    // A fixed 24dp size keeps the button roughly in line with the header text. zIndex 10 draws it
    // above overlapping siblings in the row.
    IconButton(
        onClick = onDelete,
        modifier = Modifier.zIndex(10f).size(24.dp),
    ) {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = stringResource(Res.string.editing_remove_image),
            tint = MaterialTheme.customColorsPalette.primaryTextColor,
        )
    }
}

/**
 * Wraps a single-line TextField with half-margin spacers above and below, so consecutive fields
 * end up a full margin apart. The same resource serves as both label and placeholder, and
 * nextTextKeyboardFields supplies the keyboard options.
 */
@Composable
private fun AccountTextField(
    text: String,
    label: StringResource,
    textFieldColors: TextFieldColors,
    onTextChanged: (String) -> Unit,
) {
    SpacerHeight(halfDefaultMargin)
    TextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = Modifier
            .fillMaxWidth(),
        label = { Text(stringResource(label)) },
        placeholder = { Text(stringResource(label)) },
        keyboardOptions = nextTextKeyboardFields,
        maxLines = 1,
        colors = textFieldColors,
    )
    SpacerHeight(halfDefaultMargin)

}

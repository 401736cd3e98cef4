/*
 * Renders the screen for editing an account's event sponsorship, where the user picks a sponsor
 * image and enters a click URL. The public composable wraps everything in a save-and-close
 * scaffold tied to the view model and builds the callbacks that the private content composable
 * calls. Each edit goes to accountViewModel.updateSponsorInfo together with the value that did not
 * change, so the view model always receives both the image and the URL. The content shows
 * explanatory text, an image picker limited to a 6:1 crop, a URL field and a non-interactive
 * preview built from the loaded account and its year data.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.attafitamim.krop.core.crop.AspectRatio

import common.states.EnabledState

import di.CroppableImage

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_open_button_text
import myapplication.shared.generated.resources.edit_image_name_sponsor
import myapplication.shared.generated.resources.editing_pick_image_empty_no_webp
import myapplication.shared.generated.resources.editing_pick_image_not_empty_no_webp
import myapplication.shared.generated.resources.event_sponsorship_title
import myapplication.shared.generated.resources.sponsor_screen_about_message
import myapplication.shared.generated.resources.sponsor_screen_about_title
import myapplication.shared.generated.resources.sponsor_screen_free_message
import myapplication.shared.generated.resources.sponsor_screen_preview_header
import myapplication.shared.generated.resources.sponsor_screen_preview_subtitle

import org.jetbrains.compose.resources.stringResource

import ui.elements.PushNotificationsSwitch
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.accountoverview.account.headerFontSize
import ui.screens.draftSchedule.editing.EditableImage
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.screens.eventinfo.AccountInfoContent
import ui.screens.eventinfo.LogoType
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

/**
 * Edits the sponsorship data of an account for an event, including
 * - Sponsorship image
 * - Sponsorship click URL
 */
@Composable
fun EditSponsorScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.EditSponsor,
    accountViewModel: AccountViewModel
) {
    // Created here and handed to AccountSaveableScaffold, so the scaffold uses the state owned by
    // this screen.
    val scaffoldState = rememberScaffoldState()
    val title = stringResource(Res.string.event_sponsorship_title)

    // Save is offered only when uiState reports unsaved changes; the object is rebuilt on each
    // recomposition, so it always reads the current uiState.
    val dataValidityCheck = object : DataValidityCheck {
        override fun isSaveValid(): Boolean = uiState.isUnsavedChanges
    }
    // Keyed on both the view model and uiState, so a new uiState instance gives a new lambda and
    // saving never sends an outdated state.
    val saveAction: () -> Unit = remember(accountViewModel, uiState) {
        { accountViewModel.saveSponsorContent(uiState) }
    }
    // Runs the same view-model call as onExit below; this path is taken from the scaffold's close
    // control.
    val returnAction: () -> Unit = remember(accountViewModel, uiState) {
        { accountViewModel.checkForChangesBeforeReturnToOverview(uiState) }
    }

    // The trailing lambda is the scaffold body; the title string is reused as the preview's
    // toolbar title further down.
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = title,
        dataValidityCheck = dataValidityCheck,
        processingState = uiState.processingState,
        scaffoldState = scaffoldState,
        onSaveClicked = saveAction,
        onCloseClicked = returnAction
    ) {
        SingleOrMultiPanLayout(isMultiPane) {
            //Space above the content
            val topPadding = defaultMargin
            // A new image is paired with the current uiState.updatedSponsorClickUrl, so picking an
            // image leaves the stored URL as it was.
            val onImageChanged: (ImageType) -> Unit = remember(accountViewModel, uiState) {
                { imageType ->
                    accountViewModel.updateSponsorInfo(
                        uiState, imageType, uiState.updatedSponsorClickUrl
                    )
                }
            }
            // Mirrors onImageChanged: every URL keystroke is sent with the current
            // uiState.updatedSponsorImageUrl, so the image is carried along unchanged.
            val onClickUrlChanged: (String) -> Unit = remember(accountViewModel, uiState) {
                { urlString ->
                    accountViewModel.updateSponsorInfo(
                        uiState, uiState.updatedSponsorImageUrl, urlString
                    )
                }
            }
            // Handed to the content's BackHandler, so system back takes the same path as the close
            // control.
            val onExit = remember(accountViewModel, uiState) {
                {
                    accountViewModel.checkForChangesBeforeReturnToOverview(
                        uiState
                    )
                }
            }

            // Resolves to the private overload because of its longer parameter list; the displayed
            // image and URL come from the updated fields in uiState, not from the loaded account.
            EditSponsorScreen(
                uiState,
                accountViewModel,
                uiState.updatedSponsorImageUrl,
                uiState.updatedSponsorClickUrl,
                isMultiPane,
                topPadding,
                onImageChanged,
                onClickUrlChanged,
                onExit
            )
        }
    }
}

//region Content

@Composable
private fun EditSponsorScreen(
    uiState: AccountUiState.EditSponsor,
    accountViewModel: AccountViewModel,
    imageType: ImageType,
    sponsorClickUrl: String?,
    isMultiPane: Boolean,
    initialPadding: Dp,
    onImageChanged: (ImageType) -> Unit,
    onClickUrlChanged: (String) -> Unit,
    onExit: () -> Unit
) {
    // Created without remember, so the colors are rebuilt on each recomposition of this content.
    val textFieldColors = NonBrandedTextFieldColors()
    // Remembered without keys, so the flag survives recompositions but is reset if this composable
    // leaves the composition; EditableImage's onEmptyImageCallback is its only writer.
    val isCropOpen = remember {
        mutableStateOf(false)
    }
    // Buttons in the preview card use the toolbar background color, which matches the preview's
    // TopAppBar.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
    )

    // Back is intercepted only in single-pane mode while the flag is false. In multi-pane mode, or
    // while the flag is true, this handler is disabled and the back event goes elsewhere.
    BackHandler(!isMultiPane && !isCropOpen.value, onExit)
    Column(
        modifier = Modifier.fillMaxHeight().fillMaxWidth().imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //region Layout Top
        SpacerHeight(initialPadding)
        // Centred headline, while the about title and message below are start-aligned.
        Text(
            text = stringResource(Res.string.sponsor_screen_free_message),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize,
            textAlign = TextAlign.Center
        )

        SpacerHeight(doubleDefaultMargin)
        Text(
            text = stringResource(Res.string.sponsor_screen_about_title),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize,
            textAlign = TextAlign.Start
        )

        SpacerHeight(defaultMargin)
        Text(
            text = stringResource(Res.string.sponsor_screen_about_message),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )

        // The picker allows one 6:1 crop ratio and only jpg, jpeg and png files. Crop errors are
        // shown through accountViewModel.showError, and each new ImageType goes to onImageChanged,
        // which sends it to the view model.
        EditableImage(
            isEditing = true,
            headerTitle = Res.string.edit_image_name_sponsor,
            imageType = imageType,
            imageSize = ImageSize.Small,
            iconColor = Color.Gray,
            noImageDescription = Res.string.editing_pick_image_empty_no_webp,
            hasImageDescription = Res.string.editing_pick_image_not_empty_no_webp,
            croppableImage = CroppableImage.Croppable(listOf(AspectRatio(6, 1))),
            allowedFileExtensions = listOf("jpg", "jpeg", "png"),
            onEmptyImageCallback = {
                isCropOpen.value = it
            },
            onShowCropError = {
                accountViewModel.showError(it)
            }
        ) { imageType ->
            onImageChanged(imageType)
        }

        SpacerHeight(defaultMargin)
        // A null URL is shown as an empty field. The field holds no local text, so what it
        // displays is whatever sponsorClickUrl the view model puts back into uiState after each
        // change.
        val urlText = sponsorClickUrl ?: ""
        TextField(
            value = urlText,
            onValueChange = onClickUrlChanged,
            modifier = Modifier.fillMaxWidth().padding(horizontal = halfDefaultMargin),
            label = { Text("Website URL") },
            placeholder = { Text("https://") },
            keyboardOptions = nextTextKeyboardFields,
            maxLines = 1,
            colors = textFieldColors
        )
        //endregion

        SpacerHeight(doubleDefaultMargin)
        // The 1dp height with a background color draws the separator between the editing area and
        // the preview.
        Divider(
            modifier = Modifier.height(1.dp).background(MaterialTheme.customColorsPalette.toolbarBackground)
        )

        //region Sponsor Preview Section
        SpacerHeight(doubleDefaultMargin)
        // Start of the preview, which reuses the real account page components with the values
        // currently being edited.
        Text(
            text = stringResource(Res.string.sponsor_screen_preview_header),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(Res.string.sponsor_screen_preview_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )

        SpacerHeight(defaultMargin)

        // In multi-pane mode the preview is fixed at 400dp wide to resemble a phone; otherwise it
        // fills the width. Both cases use a fixed 750dp height.
        val columnMod = if (isMultiPane) Modifier.width(400.dp) else Modifier.fillMaxWidth()
        Column(
            modifier = columnMod.height(750.dp)
                .border(2.dp, MaterialTheme.customColorsPalette.toolbarBackground)
                .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Toolbar shown only as part of the preview; its back icon has an empty click handler.
            TopAppBar(
                title = {
                    Text(text = stringResource(Res.string.event_sponsorship_title))
                },
                navigationIcon = {
                    IconButton(onClick = {}) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
            )

            // The IDs and texts below come from the saved account and year data, so only the
            // sponsor image and URL reflect unsaved edits.
            val accountId = uiState.loadedAccount.accountId
            val eventId = uiState.yearData.eventId
            // A banner takes priority over an icon. For example, a blank banner URL with a
            // non-blank icon URL gives LogoType.Icon, and both blank gives LogoType.None.
            val logoType = if (uiState.loadedAccount.bannerImageUrl.isNotBlank()) {
                LogoType.Banner(uiState.loadedAccount.bannerImageUrl)
            } else if (uiState.loadedAccount.iconImageUrl.isNotBlank()) {
                LogoType.Icon(uiState.loadedAccount.iconImageUrl)
            } else {
                LogoType.None
            }
            val accountNameText = uiState.loadedAccount.accountName
            val aboutText = uiState.yearData.about
            // first() and last() throw on an empty list, so the year data must contain at least
            // one date; with one date, the start and end dates are the same.
            val startDate = uiState.yearData.dateList.first().date
            val endDate = uiState.yearData.dateList.last().date
            val directions = uiState.yearData.directions
            // Missing directions produce an empty location string instead of null.
            val locationText = directions?.shortLocation() ?: ""

            // The edited imageType and sponsorClickUrl drive the sponsor section, so the preview
            // updates on each change. Directions and store URL are passed as null, and dark mode
            // and non-community are fixed for the preview.
            AccountInfoContent(
                isPreview = true,
                accountId = accountId,
                eventId = eventId,
                modifier = Modifier.padding(horizontal = defaultMargin).weight(1f),
                logoType = logoType,
                accountName = accountNameText,
                aboutMessage = aboutText,
                startDate = startDate,
                endDate = endDate,
                shortLocation = locationText,
                sponsorImageUrl = imageType,
                sponsorClickEndpoint = sponsorClickUrl,
                directions = null,
                websiteUrl = uiState.loadedAccount.websiteUrl,
                storeUrl = null,
                socialList = uiState.loadedAccount.socialList,
                isDarkMode = true,
                activeThemeColor = MaterialTheme.customColorsPalette.toolbarBackground,
                isCommunityEvent = false,
                appVersion = uiState.yearData.appVersion,
            )

            //Card to mimic real sponsor page
            Card(
                backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor
            ) {
                // Padding is smaller at the bottom (halfDefaultMargin) than on the other sides
                // (defaultMargin).
                Column(
                    modifier = Modifier.background(MaterialTheme.customColorsPalette.artistBackgroundColor)
                        .padding(
                            start = defaultMargin,
                            top = defaultMargin,
                            end = defaultMargin,
                            bottom = halfDefaultMargin
                        )
                ) {
                    //region Push Notifications Toggle
                    PushNotificationsSwitch(
                        false,
                        EnabledState.Enabled,
                        mutableStateOf(true),
                        rememberScaffoldState(),
                        true
                    )
                    //endregion

                    Button(
                        onClick = {},
                        colors = buttonColors,
                    ) {
                        // The button's onClick is empty, so this text is for display only in the
                        // preview card.
                        Text(
                            text = stringResource(Res.string.account_open_button_text),
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.customColorsPalette.toolbarIconColors,
                            textAlign = TextAlign.Center,
                        )
                    }

                }
            }
        }
        //endregion
    }
}

//endregion

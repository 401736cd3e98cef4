/*
 * Builds the edit screen for an event's address and directions. The public screen wraps a form in
 * a saveable scaffold, and the form shows five address fields plus a free-text directions field.
 * Each field reads its value from uiState.updatedDirections. On every change, it hands the view
 * model a copy of that object with one property replaced, so the edit state lives in the view
 * model and this screen only renders what comes back. Back, close and save all go through the view
 * model, and the header and input helpers at the end are public.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.address_and_directions_title
import myapplication.shared.generated.resources.address_city_hint
import myapplication.shared.generated.resources.address_country_hint
import myapplication.shared.generated.resources.address_header
import myapplication.shared.generated.resources.address_postal_zip_hint
import myapplication.shared.generated.resources.address_state_or_province_hint
import myapplication.shared.generated.resources.address_street_hint
import myapplication.shared.generated.resources.directions_header
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.accountoverview.account.headerFontSize
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin

@Composable
fun EditDirectionsScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.EditDirections,
    processingState: ProcessingState,
    accountViewModel: AccountViewModel,
) {

    // Remembered across recompositions so the scaffold keeps the same state object while this
    // screen stays composed.
    val scaffoldState: ScaffoldState = rememberScaffoldState()

    // Back presses are intercepted only in single-pane mode; in multi-pane mode this handler is
    // disabled. When enabled, it runs the same unsaved-changes check as the close button.
    BackHandler(!isMultiPane) {
        accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
    }

    // The save callback sends both the current uiState and its updatedDirections, so the view
    // model receives the edited value alongside the state it came from.
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(Res.string.address_and_directions_title),
        processingState = processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = object : DataValidityCheck {
            // Read from the current uiState on each call: saving is offered only when there are unsaved changes.
            override fun isSaveValid(): Boolean =
                    uiState.isUnsavedChanges
        },
        onSaveClicked = {
            accountViewModel.saveDirections(uiState, uiState.updatedDirections)
        },
        onCloseClicked = {
            accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
        }
    ) {
        SingleOrMultiPanLayout(
            isMultiPane = isMultiPane,
        ) {
            // Resolves to the private two-argument overload by its parameter list, not to this
            // function recursively.
            EditDirectionsScreen(uiState, accountViewModel)
        }
    }
}


@Composable
private fun EditDirectionsScreen(
    uiState: AccountUiState.EditDirections,
    viewModel: AccountViewModel
) {

    // Created once per composition and shared by all six text fields so they look the same.
    val fieldColors = NonBrandedTextFieldColors()

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Address
        AddressHeader(Res.string.address_header)
        // A null address is shown as empty text. The change handler copies the existing address
        // with !!, though, so it expects address to be non-null whenever a field is edited. For
        // example, if city is "Lyon" and the user types "Lyons", updateDirections receives a copy
        // whose address differs only in city.
        AddressTextField(
            uiState.updatedDirections.address?.streetAddress ?: "",
            Res.string.address_street_hint,
            fieldColors,
        ) { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(address = uiState.updatedDirections.address!!.copy(streetAddress = it))) }
        AddressTextField(
            uiState.updatedDirections.address?.city ?:  "",
            Res.string.address_city_hint,
            fieldColors,
        ) { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(address = uiState.updatedDirections.address!!.copy(city = it))) }
        AddressTextField(
            uiState.updatedDirections.address?.provinceState ?:  "",
            Res.string.address_state_or_province_hint,
            fieldColors,
        ) { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(address = uiState.updatedDirections.address!!.copy(provinceState = it))) }
        AddressTextField(
            uiState.updatedDirections.address?.postalZip ?:  "",
            Res.string.address_postal_zip_hint,
            fieldColors,
        ) { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(address = uiState.updatedDirections.address!!.copy(postalZip = it))) }
        AddressTextField(
            uiState.updatedDirections.address?.country ?:  "",
            Res.string.address_country_hint,
            fieldColors,
        ) { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(address = uiState.updatedDirections.address!!.copy(country = it))) }
        SpacerHeight(defaultMargin)

        // Direction text
        AddressHeader(Res.string.directions_header)
        SpacerHeight(defaultMargin)

        // Built directly rather than through InputTextField and leaves singleLine at its default,
        // so it can hold multiple lines. A null text is shown as empty, and the same header string
        // serves as both label and placeholder.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.updatedDirections.text ?: "",
            onValueChange = { viewModel.updateDirections(uiState, uiState.updatedDirections.copy(text = it)) },
            label = { Text(stringResource(Res.string.directions_header)) },
            placeholder = { Text(stringResource(Res.string.directions_header)) },
            colors = fieldColors
        )

        SpacerHeight(defaultMargin)
    }
}

/**
 * Puts a margin-sized gap above the header, so each section starts with spacing from the field
 * before it.
 */
@Composable
private fun AddressHeader(
    stringResource: StringResource
) {
    SpacerHeight(defaultMargin)
    HeaderText(header = stringResource)
}

/**
 * Adds a margin gap, then a multi-line input whose label is resolved from the resource. The
 * field's change events go straight to onChange.
 */
@Composable
private fun AddressTextField(
    text: String,
    label: StringResource,
    fieldColors: TextFieldColors,
    onChange: (String) -> Unit
) {
    SpacerHeight(defaultMargin)
    InputTextField(
        text = text,
        label = stringResource(label),
        textFieldColors = fieldColors,
        isMultiLine = true,
        onTextChanged = { onChange(it) }
    )
}

/**
 * Resolves the string resource in composition and delegates to the String overload, so both
 * overloads render identically.
 */
@Composable
fun HeaderText(
    header: StringResource,
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    HeaderText(
        header = stringResource(header),
        modifier = modifier
    )
}

@Composable
fun HeaderText(
    header: String,
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    // Uses the palette's primary text color, bold weight and headerFontSize, aligned to the start.
    Text(
        text = header,
        modifier = modifier,
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = headerFontSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
    )
}

@Composable
fun InputTextField(
    text: String,

    label: String,
    textFieldColors: TextFieldColors,
    isMultiLine: Boolean,
    onTextChanged: (String) -> Unit
) {

    // A blank label, meaning empty or whitespace-only, leaves both the label and the placeholder
    // unset instead of rendering empty text. singleLine is the inverse of isMultiLine.
    TextField(
        modifier = Modifier
            .fillMaxWidth(),
        value = text,

        label = if (label.isNotBlank()) ({ Text(label) }) else null,
        placeholder = if (label.isNotBlank()) ({ Text(label) }) else null,
        onValueChange = onTextChanged,
        singleLine = !isMultiLine,
        colors = textFieldColors,
        )
}

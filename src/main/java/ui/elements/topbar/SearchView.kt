/*
 * Renders a single-line search field for a top bar that reports each edit upward and lets the
 * caller act on the first item of a result list it supplies. The caller owns both the query text
 * and the results, and this composable only forwards edits, the close tap and the Go key. Focus is
 * requested once when the field enters composition, so typing can start at once. When the field
 * leaves composition, focus is moved up so it does not stay on a removed node.
 */
package ui.elements.topbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdevio.singleKeyboardAction

import common.getSearchKeyShortcut
import common.getUiColor

import di.OSPlatform

import extensions.maxScale

import models.customColorsPalette

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Generic in T so any result type can be searched; a T reaches the caller only through
 * onSingleResultDone, either as the first result or as null.
 */
@ExperimentalResourceApi
@Composable
fun <T> SearchView(
    platform: OSPlatform,
    searchQuery: String,
    isDarkMode: Boolean,
    searchResults: List<T>,
    uiColor: Color,
    hintText: StringResource,
    onTextChanged: (String) -> Unit,
    closeClicked: () -> Unit,
    onSingleResultDone: (T?) -> Unit
) {
    // Attached to the field through its modifier, so the launch effect below can focus this exact
    // field.
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current

    // The field is controlled: its value is always searchQuery, so an edit shows up only after the
    // caller passes the new text back in as searchQuery.
    TextField(
        value = searchQuery,
        onValueChange = onTextChanged,
        modifier = Modifier.fillMaxWidth().height(56.dp).focusRequester(focusRequester),
        textStyle = TextStyle(
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            fontSize = 16.sp.maxScale(1.5f),
            lineHeight = 13.sp.maxScale(factor = 1f)
        ),
        placeholder = {
            Text(
                // Use the string resource and inject the search shortcut
                text = stringResource(hintText, getSearchKeyShortcut(platform)),
                color = MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.8f),
                fontSize = 16.sp.maxScale(1.5f),
                lineHeight = 13.sp.maxScale(factor = 1.5f),
            )
        },
        leadingIcon = {
            IconButton(onClick = {
                focusManager.clearFocus()
                onTextChanged("")
                closeClicked()
            }) {
                // The click handler clears focus, then empties the query, then calls closeClicked,
                // so the text is already reset when the caller closes the search.
                closeIcon()
            }
        },
        trailingIcon = {
            if (searchQuery != "") {
                // Shown only while the query is non-empty; unlike the leading button, it resets
                // the text through the caller but keeps focus and leaves the search open.
                IconButton(onClick = { onTextChanged("") }) {
                    clearIcon()
                }
            }
        },
        singleLine = true,
        shape = RectangleShape,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.customColorsPalette.primaryTextColor,
            cursorColor = MaterialTheme.customColorsPalette.toolbarIconColors,
            leadingIconColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
            trailingIconColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            // search bar background
            backgroundColor = getUiColor(
                uiColor,
                MaterialTheme.customColorsPalette.toolbarBackground,
                isDarkMode
            ),
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Go
        ),
        keyboardActions = KeyboardActions(
            onGo = {
                // Clear focus
                focusManager.clearFocus()
                if (searchResults.isNotEmpty()) {
                    // Go with results passes only the first entry: for results [a, b, c],
                    // onSingleResultDone receives a, run through singleKeyboardAction.
                    singleKeyboardAction {
                        onSingleResultDone(searchResults[0])
                    }
                } else {
                    // With an empty list the callback still fires, but with null, so the caller
                    // can handle Go when nothing matched.
                    onSingleResultDone(null)
                }
            }
        )
    )

    // Keyed on Unit, so this runs only on first composition, not on each query change;
    // captureFocus then holds focus on the field until it is freed.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        focusRequester.captureFocus()
    }
    // Also keyed on Unit, so onDispose runs once, only when the field leaves composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            // Remove focus when disposing the TextField and moving out of view
            focusManager.moveFocus(FocusDirection.Up)
        }
    }
}

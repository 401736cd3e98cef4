/*
 * Renders an editable list of social links and a row for adding one, while all state stays with
 * the caller. Each saved link is a text field whose edits call onUpdateSocial with the new text
 * and the link's index. Its trailing icon calls onRemoveSocial with that same index. The new-link
 * field reports keystrokes through onNewSocialUpdated, and the add button only calls
 * onCreateNewSocialTapped. Moving newSocial into socialList and clearing it are therefore up to
 * the caller. Rows are addressed by position, so a removal shifts the index of every later row on
 * the next composition.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_social_add_another_button
import myapplication.shared.generated.resources.editing_social_label
import myapplication.shared.generated.resources.editing_social_placeholder
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.theme.halfDefaultMargin

/**
 * Edits a list of social links: each saved link in its own field with a remove button, then the
 * field for a new link and the button that adds it to the list. showUnsaved marks a typed new link
 * that has not been added yet.
 */
@Composable
fun SocialsEditor(
    textFieldColors: TextFieldColors,
    showUnsaved: Boolean,
    newSocial: String,
    socialList: List<String>,
    onNewSocialUpdated: (String) -> Unit,
    onCreateNewSocialTapped: () -> Unit,
    onUpdateSocial: (String, Int) -> Unit,
    onRemoveSocial: (Int) -> Unit,
) {
    // The label and placeholder are resolved once and shared by every field, saved and new alike,
    // and are trimmed so whitespace in the resources does not show.
    val label = stringResource(Res.string.editing_social_label).trim()
    val placeholder = stringResource(Res.string.editing_social_placeholder).trim()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The rows have no keys, so Compose matches them by position. After index 1 of three links
        // is removed, the field that was at index 2 becomes index 1, and its recreated lambdas
        // capture that new index.
        socialList.forEachIndexed { index, social ->
            TextField(
                value = social,
                onValueChange = { onUpdateSocial(it, index) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                placeholder = { Text(placeholder) },
                trailingIcon = {
                    IconButton(onClick = { onRemoveSocial(index) }) {
                        // With a null contentDescription the remove icon has no spoken label of
                        // its own.
                        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = null,
                            tint = MaterialTheme.customColorsPalette.primaryTextColor,
                        )
                    }
                },
                keyboardOptions = nextTextKeyboardFields,
                maxLines = 1,
                colors = textFieldColors,
            )
            // Every saved row is followed by the same gap, which also separates the last one from
            // the new-link field.
            SpacerHeight(halfDefaultMargin)
        }
        // isError needs both showUnsaved and non-blank text, so with showUnsaved true a field
        // holding only spaces is not flagged. This field has no remove icon; it changes only
        // through onNewSocialUpdated.
        TextField(
            value = newSocial,
            onValueChange = onNewSocialUpdated,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            isError = showUnsaved && newSocial.isNotBlank(),
            keyboardOptions = nextTextKeyboardFields,
            maxLines = 1,
            colors = textFieldColors,
        )
        // This gap separates the new-link field from the add button.
        SpacerHeight(halfDefaultMargin)
        // The button is always enabled, whatever newSocial holds; what a blank entry does is
        // decided inside onCreateNewSocialTapped.
        Button(
            onClick = onCreateNewSocialTapped,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne
            ),
        ) {
            // The icon has a null description, so the text beside it is what a screen reader
            // announces for the button.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                tint = MaterialTheme.customColorsPalette.primaryTextColor,
            )
            // The text is set to the primary text colour explicitly, matching the icon tint,
            // rather than using the button's default content colour.
            Text(
                text = stringResource(Res.string.editing_social_add_another_button),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
            )
        }
    }
}

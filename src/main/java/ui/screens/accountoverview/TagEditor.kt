/*
 * Renders an editable list of tags, each row holding a name field, a color field and a delete
 * icon. Below the rows sit a button that appends a tag and, while a row's color is being picked, a
 * color picker dialog. The list is never changed in place: every edit copies data.tagColorList,
 * changes the copy and passes a new FestivalCreationData to onDataChanged, so the caller owns the
 * state and must pass the result back in for the change to show. The only local state is which
 * row's color is being picked; the color field sets it, and the dialog's dismiss or confirm
 * callbacks clear it.
 */
package ui.screens.accountoverview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.github.ajalt.colormath.model.RGB
import data.account.model.TagColor
import extensions.replaceAt
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.color_dialog_default_stage_name
import myapplication.shared.generated.resources.event_add_another_tag_button
import myapplication.shared.generated.resources.event_add_tag_button
import myapplication.shared.generated.resources.event_tag_color_text
import myapplication.shared.generated.resources.event_tag_name_label
import myapplication.shared.generated.resources.event_tag_name_placeholder
import org.jetbrains.compose.resources.stringResource
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.theme.defaultMargin

@Composable
fun TagEditor(
    textFieldColors: TextFieldColors,
    data: FestivalCreationData,
    onDataChanged: (FestivalCreationData) -> Unit
) {
    // Holds the row index and a snapshot of that row's TagColor while the picker is open; null
    // means no dialog is shown.
    val colorData = remember { mutableStateOf<ColorSelectorData<TagColor>?>(null) }
    data.tagColorList.forEachIndexed { index, tagColor ->
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // The change handler is remembered with index, tagColor, data and onDataChanged as
            // keys, so it is rebuilt whenever any of them changes rather than copying an outdated
            // list.
            TextField(
                modifier = Modifier
                    .weight(0.5f)
                    .padding(horizontal = 0.dp, vertical = defaultMargin),
                value = tagColor.tag,
                onValueChange = remember(index, tagColor, data, onDataChanged) {
                    {
                        // Copies the list and swaps in the row with only its name changed, keeping
                        // its color; typing "Jazz" into row 1 of [Rock, Pop] yields [Rock, Jazz].
                        val tagList = data.tagColorList
                            .toMutableList()
                            .replaceAt(index, tagColor.copy(tag = it))
                        onDataChanged(
                            data.copy(
                                tagColorList = tagList
                            )
                        )
                    }
                },
                label = { Text(stringResource(Res.string.event_tag_name_label)) },
                placeholder = { Text(stringResource(Res.string.event_tag_name_placeholder)) },
                keyboardOptions = nextTextKeyboardFields,
                maxLines = 1,
                colors = textFieldColors
            )
            ColorField(
                this,
                tagColor.color,
                stringResource(Res.string.event_tag_color_text),
                textFieldColors
            ) {
                // Stores this row's index and current TagColor, which makes the dialog below
                // appear on the next composition.
                colorData.value = ColorSelectorData(index, tagColor)
            }
            // A read-only field with an empty value whose only content is the trailing delete
            // icon; onValueChange discards any input.
            TextField(
                modifier = Modifier.width(48.dp),
                value = "",
                onValueChange = {},
                readOnly = true,
                trailingIcon = {
                    val key = tagColor.tag + tagColor.color
                    key(key) {
                        // The icon is composed inside key(tag + color), so editing this row's name
                        // or color restarts its composition.
                        Icon(
                            Icons.Filled.Delete,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable {
                                    singleClick {
                                        // Deletes by the index this row had when it was composed.
                                        removeTagAndUpdate(index, data, onDataChanged)
                                    }
                                },
                            tint = MaterialTheme.customColorsPalette.primaryTextColor,
                        )
                    }
                },
                keyboardOptions = nextTextKeyboardFields,
                maxLines = 1,
                colors = textFieldColors
            )
        }
    }

    // The add button is enabled for an empty list or one where every name is non-empty; [Rock, ""]
    // disables it until the blank name is filled in.
    val tagListValid =
        data.tagColorList.isEmpty() || data.tagColorList.all { it.tag.isNotEmpty() }
    val addTagButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
        disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
            .copy(alpha = 0.25f)
    )
    Button(
        modifier = Modifier.fillMaxWidth(),
        enabled = tagListValid,
        onClick = remember(data, onDataChanged) {
            {
                val list = data.tagColorList.toMutableList()
                // The new tag starts with an empty name, which by tagListValid disables the add
                // button until that tag is given a name.
                list.add(TagColor("", "#808080"))
                onDataChanged(data.copy(tagColorList = list))
            }
        },
        colors = addTagButtonColors,
    ) {
        // The label depends on whether any tag exists yet.
        Text(
            text = if (data.tagColorList.isEmpty()) {
                stringResource(Res.string.event_add_tag_button)
            } else {
                stringResource(Res.string.event_add_another_tag_button)
            },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            textAlign = TextAlign.Center,
        )
    }

    // The dialog exists only while colorData is set.
    colorData.value?.let {
        ColorPickerDialog(
            it.data.color, it.data.tag,
            Res.string.color_dialog_default_stage_name,
            { colorData.value = null },
            { c ->
                val hexColor = RGB(
                    c.red,
                    c.green,
                    c.blue
                ).toHex()
                // Replaces the entry at the stored index with the snapshot taken when the dialog
                // opened, changing only its color, after colormath's RGB.toHex turns the picked
                // channels into a hex string.
                val tagColorList = data.tagColorList
                    .toMutableList()
                    .replaceAt(it.editingIndex, it.data.copy(color = hexColor))
                onDataChanged(
                    data.copy(tagColorList = tagColorList)
                )
                // Clearing the state closes the dialog once the new data has been handed off.
                colorData.value = null
            }
        )
    }
}

/**
 * Removes the tag at stageIndex from a copy of the list and reports the new data; List.removeAt
 * throws IndexOutOfBoundsException when the index is outside the list.
 */
private fun removeTagAndUpdate(
    stageIndex: Int,
    data: FestivalCreationData,
    onDataChanged: (FestivalCreationData) -> Unit
) {
    val list = data.tagColorList.toMutableList()
    list.removeAt(stageIndex)
    onDataChanged(
        data.copy(tagColorList = list)
    )
}

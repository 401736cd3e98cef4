/*
 * Renders the editor for one page of additional content: a reorder button when there are two or
 * more sections, an image picker with cropping, and then a list of header-and-body sections with
 * delete buttons and an add button. The composable keeps no copy of the page's data. Every edit
 * builds a new list from currentPage.additionalContent, puts it into the page with copy, and hands
 * the result to onContentChanged along with pageIndex. The caller must store that page and pass it
 * back as currentPage before the change appears. The only local state is the flag that opens the
 * reorder dialog.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.attafitamim.krop.core.crop.AspectRatio
import data.account.model.AdditionalContentType
import di.CroppableImage
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_add_new_section
import myapplication.shared.generated.resources.additional_content_header_content_section_message
import myapplication.shared.generated.resources.additional_content_image_header_message
import myapplication.shared.generated.resources.additional_content_reorder_sections_text
import myapplication.shared.generated.resources.additional_content_section_header
import myapplication.shared.generated.resources.additional_content_user_content_body
import myapplication.shared.generated.resources.additional_content_user_content_header
import myapplication.shared.generated.resources.editing_pick_image_empty
import myapplication.shared.generated.resources.editing_pick_image_not_empty
import myapplication.shared.generated.resources.event_dialog_ok
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.event.HeaderText
import ui.screens.accountoverview.event.InputTextField
import ui.screens.draftSchedule.editing.EditableImage
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.settings.ReOrderableDialog
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

/**
 * pageIndex is never read here; it is only passed back through onContentChanged, so the caller can
 * tell which page an edit belongs to.
 */
@Composable
fun ColumnScope.AdditionalContentHeaderContentScreen(
    pageIndex: Int,
    currentPage: AdditionalContentType.AdditionalContent,
    textFieldColors: TextFieldColors,
    onContentChanged: (Int, AdditionalContentType) -> Unit,
    onShowCropError: (StringResource) -> Unit,
) {
    // Remembered across recompositions. The same state object goes to ReorderButton and to
    // ReOrderableDialog as showDialog, so both read and write one flag.
    val openReorderDialog = remember { mutableStateOf(false) }
    // With zero or one section there is nothing to reorder, so the button and its top spacer are
    // left out. Deleting down to a single section hides the button again.
    if (currentPage.additionalContent.size > 1) {
        SpacerHeight(defaultMargin)
        ReorderButton(
            buttonText = stringResource(Res.string.additional_content_header_content_section_message),
            openReorderDialog = openReorderDialog
        )
    }
    // A confirmed crop replaces only the page's imageType and keeps its sections. Two crop ratios
    // are offered, 4:3 and 1:1. An empty image result is ignored here, and crop errors are passed
    // straight up to the caller.
    EditableImage(
        isEditing = true,
        headerTitle = Res.string.additional_content_image_header_message,
        imageType = currentPage.imageType,
        imageSize = ImageSize.Small,
        iconColor = Color.Gray,
        noImageDescription = Res.string.editing_pick_image_empty,
        hasImageDescription = Res.string.editing_pick_image_not_empty,
        croppableImage = CroppableImage.Croppable(
            aspectRatioList = listOf(
                AspectRatio(
                    4,
                    3
                ),
                AspectRatio(1, 1)
            )
        ),
        allowedFileExtensions = listOf("jpg", "jpeg", "png", "webp"),
        onEmptyImageCallback = {},
        onShowCropError = { onShowCropError(it) },
        imageCropCallback = { onContentChanged(pageIndex, currentPage.copy(imageType = it)) }
    )
    // The dialog is composed only while the flag is true. Its item list is a fresh snapshot list
    // built from the current sections, and the reordered list it reports becomes the page's new
    // additionalContent.
    if (openReorderDialog.value) {
        ReOrderableDialog(
            dialogTitle = stringResource(Res.string.additional_content_reorder_sections_text),
            confirmButtonText = stringResource(Res.string.event_dialog_ok),
            itemList = currentPage.additionalContent.toMutableStateList(),
            showDialog = openReorderDialog,
            onReorder = {
                onContentChanged(
                    pageIndex,
                    currentPage.copy(additionalContent = it)
                )
            }
        )
    }
    // Gives the lazy list a finite maximum height, so it can still be measured when the enclosing
    // column offers unbounded height.
    LazyColumn(
        modifier = Modifier.heightIn(max = 20000.dp)
    ) {
        // Items are identified only by their position, because no key is given. Each callback
        // below captures the index and section from the composition that created it.
        itemsIndexed(currentPage.additionalContent) { index, additionalContent ->
            println("Additional Content Index: $index for ${additionalContent.header}")
            // Only the first section gets the single margin. For example, index 0 gets
            // defaultMargin, while index 1 and index 2 get doubleDefaultMargin.
            if (index == 0) {
                SpacerHeight(defaultMargin)
            } else {
                SpacerHeight(doubleDefaultMargin)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is 1-based, so the section at index 0 is shown as number 1.
                HeaderText(
                    stringResource(Res.string.additional_content_section_header, index + 1),
                    Modifier.weight(1f)
                )
                // Deletes from a copy, so the page's own list stays unchanged until the caller
                // stores the new page. Deleting the only section leaves an empty list, which still
                // shows the add button.
                IconButton(
                    onClick = {
                        // Remove this section from the list
                        currentPage.additionalContent.toMutableList().apply {
                            this.removeAt(index)
                            onContentChanged(
                                pageIndex,
                                currentPage.copy(additionalContent = this)
                            )
                        }
                    }
                ) {
                    Icon(
                        Icons.Default.Delete,
                        contentDescription = null,
                        tint = MaterialTheme.customColorsPalette.primaryTextColor
                    )
                }
            }
            InputTextField(
                text = additionalContent.header,
                label = stringResource(Res.string.additional_content_user_content_header),
                textFieldColors = textFieldColors,
                isMultiLine = false,
                onTextChanged = { newHeader ->
                    currentPage.additionalContent.toMutableList().apply {
                        // Replaces only this section's header and keeps its content. Every
                        // keystroke sends a whole new page upward, and the field shows the new
                        // text only after the caller recomposes this screen with it.
                        this[index] = additionalContent.copy(header = newHeader)
                        onContentChanged(
                            pageIndex,
                            currentPage.copy(additionalContent = this)
                        )
                    }
                }
            )
            SpacerHeight(defaultMargin)
            InputTextField(
                text = additionalContent.content,
                label = stringResource(Res.string.additional_content_user_content_body),
                textFieldColors = textFieldColors,
                isMultiLine = true,
                onTextChanged = { newContent ->
                    currentPage.additionalContent.toMutableList().apply {
                        // Same pattern as the header field, but it keeps the header and replaces
                        // the body text of the section at this index.
                        this[index] = additionalContent.copy(content = newContent)
                        onContentChanged(
                            pageIndex,
                            currentPage.copy(additionalContent = this)
                        )
                    }
                }
            )
        }
        // A single trailing item after all sections, so the add button is always last, and it is
        // present even when the list is empty.
        item {
            SpacerHeight(defaultMargin)
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                Button(
                    onClick = {
                        // Add as a new list item
                        currentPage.additionalContent.toMutableList().apply {
                            // Appends a section created with HeaderAndContent's default values at
                            // the end, so its number becomes the old section count plus one.
                            this.add(AdditionalContentType.HeaderAndContent())
                            onContentChanged(
                                pageIndex,
                                currentPage.copy(additionalContent = this)
                            )
                        }
                    },
                    modifier = Modifier.width(200.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne
                    )
                ) {
                    // The icon has no content description, so only the text beside it labels the
                    // button for accessibility.
                    Icon(Icons.Default.Add, contentDescription = null)
                    Text(
                        text = stringResource(Res.string.additional_content_add_new_section),
                        color = MaterialTheme.customColorsPalette.primaryTextColor
                    )
                }
            }
            Spacer(Modifier.weight(1.0f))
        }
    }
}

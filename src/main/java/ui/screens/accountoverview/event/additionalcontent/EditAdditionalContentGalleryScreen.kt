/*
 * Renders the editor for one gallery page of additional content: a count line, an optional reorder
 * button and dialog, an add-image slot while the count is below GalleryLimit, and a two-column
 * grid where each existing image can be replaced. Every edit builds a new copy of currentPage with
 * a changed galleryList and passes it to onContentChanged along with pageIndex. The screen keeps
 * no copy of the list, so the caller must store the result and recompose with the new page. Its
 * only local state is the flag that opens the reorder dialog.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.attafitamim.krop.core.crop.AspectRatio
import common.GalleryLimit
import data.account.model.AdditionalContentType
import di.CroppableImage
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_gallery_count_message
import myapplication.shared.generated.resources.additional_content_gallery_reorder_images_text
import myapplication.shared.generated.resources.additional_content_image_gallery_header_add_new_message
import myapplication.shared.generated.resources.additional_content_image_gallery_header_edit_message
import myapplication.shared.generated.resources.additional_content_reorder_sections_text
import myapplication.shared.generated.resources.editing_pick_image_empty
import myapplication.shared.generated.resources.editing_pick_image_not_empty
import myapplication.shared.generated.resources.empty_string
import myapplication.shared.generated.resources.event_dialog_ok
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.draftSchedule.editing.EditableImage
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.settings.ReOrderableDialog
import ui.theme.defaultMargin

/**
 * galleryImageCount drives the count label and whether the add slot shows.
 * currentPage.galleryList.size drives the reorder button and the grid, so the two values are read
 * separately.
 */
@Composable
fun EditAdditionalContentGalleryScreen(
    pageIndex: Int,
    galleryImageCount: Int,
    currentPage: AdditionalContentType.AdditionalContentGallery,
    onContentChanged: (pageIndex: Int, newPage: AdditionalContentType) -> Unit,
    onShowCropError: (stringResource: StringResource) -> Unit
) {
    // The same MutableState goes to both ReorderButton and ReOrderableDialog, so either can flip
    // it. That lets the button open the dialog and the dialog close itself without extra
    // callbacks.
    val openReorderDialog = remember { mutableStateOf(false) }
    // A gallery page holds at most 25 images
    val limitCount = "(${galleryImageCount}/$GalleryLimit)"

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(MaterialTheme.customColorsPalette.primaryTextColor)) {
                    append(
                        stringResource(
                            Res.string.additional_content_gallery_count_message,
                            GalleryLimit
                        )
                    )
                    // The count is drawn in the primary text colour while below the limit and in
                    // conflictColor once it reaches it. For example, with a limit of 10, "(9/10)"
                    // stays primary and "(10/10)" turns to the conflict colour.
                    if (galleryImageCount < GalleryLimit) {
                        append(limitCount)
                    } else {
                        withStyle(style = SpanStyle(MaterialTheme.customColorsPalette.conflictColor)) {
                            append(limitCount)
                        }
                    }
                }
            },
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Center
        )
    }

    // Reordering is offered only when there are at least two images, since a single image has no
    // other order.
    if (currentPage.galleryList.size > 1) {
        SpacerHeight(defaultMargin)
        ReorderButton(
            buttonText = stringResource(Res.string.additional_content_gallery_reorder_images_text),
            openReorderDialog = openReorderDialog
        )
    }

    if (openReorderDialog.value) {
        val reorderImagesMessage = stringResource(Res.string.additional_content_reorder_sections_text)
        val okText = stringResource(Res.string.event_dialog_ok)
        // itemList is rebuilt from galleryList on each recomposition, wrapping every ImageType in
        // ImageWrapper. onReorder unwraps them back through imageType before writing the page.
        ReOrderableDialog(
            dialogTitle = reorderImagesMessage,
            confirmButtonText = okText,
            itemList = currentPage.galleryList.map { ImageWrapper(it) }.toMutableStateList(),
            showDialog = openReorderDialog,
            onReorder = remember(currentPage, onContentChanged, pageIndex) {
                { reorderList: List<ImageWrapper> ->
                    onContentChanged(
                        pageIndex,
                        currentPage.copy(
                            galleryList = reorderList.map { it.imageType }
                        )
                    )
                }
            }
        )
    }

    // Inside this block, galleryList and copy refer to currentPage, which is how the add callback
    // below builds the new page.
    with(currentPage) {
        // Once the count reaches GalleryLimit, the add slot is not composed, so this screen offers
        // no way to add more images.
        if (galleryImageCount < GalleryLimit) {
            EditableImage(
                isEditing = true,
                headerTitle = Res.string.additional_content_image_gallery_header_add_new_message,
                imageType = ImageType.None,
                imageSize = ImageSize.Small,
                iconColor = Color.Gray,
                noImageDescription = Res.string.editing_pick_image_empty,
                hasImageDescription = Res.string.editing_pick_image_not_empty,
                croppableImage = CroppableImage.Croppable(
                    listOf(
                        AspectRatio(4, 3),
                        AspectRatio(1, 1),
                    )
                ),
                allowedFileExtensions = listOf(
                    "jpg",
                    "jpeg",
                    "png",
                    "webp"
                ),
                onEmptyImageCallback = {},
                imageCropCallback = { type ->
                    onContentChanged(
                        pageIndex,
                        copy(galleryList = galleryList.toMutableList().also { list ->
                            list.add(0, type)
                        })
                    )
                },
                onShowCropError = onShowCropError,
            )
        }

        // The grid gets a finite maximum height. Compose lazy layouts need a bounded height when
        // their parent allows unbounded vertical space, such as a scrolling column.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier
                .heightIn(max = 20_000.dp)
        ) {
            // No item key is given, so grid cells are tied to their position. The index captured
            // here is the position the replace callback writes to.
            itemsIndexed(galleryList) { index, image ->
                EditableImage(
                    isEditing = true,
                    headerTitle = Res.string.additional_content_image_gallery_header_edit_message,
                    imageType = image,
                    imageSize = ImageSize.Small,
                    iconColor = Color.Gray,
                    noImageDescription = Res.string.empty_string,
                    hasImageDescription = Res.string.empty_string,
                    croppableImage = CroppableImage.Croppable(
                        listOf(
                            AspectRatio(4, 3),
                            AspectRatio(1, 1),
                        )
                    ),
                    compressPercentCap = 0.dp,
                    allowedFileExtensions = listOf(
                        "jpg",
                        "jpeg",
                        "png",
                        "webp"
                    ),
                    imageCropCallback = remember(currentPage, index, onContentChanged, pageIndex) {
                        { newImage: ImageType ->
                            onContentChanged(
                                pageIndex,
                                currentPage.copy(galleryList = currentPage.galleryList.toMutableList().also { list ->
                                    list[index] = newImage
                                })
                            )
                        }
                    },
                    onEmptyImageCallback = {},
                    onShowCropError = onShowCropError,
                )
            }
        }
    }
}

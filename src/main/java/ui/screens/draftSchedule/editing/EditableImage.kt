/*
 * Wraps the platform drag-and-drop box around a preview of the current image and turns its error
 * types into string resources for the caller. The preview chooses how to draw from the kind of
 * image: a tinted placeholder for none, a network load for a URL, and a decoded bitmap for file
 * bytes. The preview always reflects the imageType parameter, so a new image appears only after
 * the caller takes the image from the callback and passes it back in.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.decodeToImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import di.CroppableImage
import di.DragAndDropBox
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_image_error_empty_file_message
import myapplication.shared.generated.resources.editing_image_error_file_too_large_message
import myapplication.shared.generated.resources.editing_image_error_generic_error_message
import myapplication.shared.generated.resources.editing_image_error_too_many_files_message
import myapplication.shared.generated.resources.editing_image_error_unsupported_drag_type_message
import myapplication.shared.generated.resources.editing_image_error_unsupported_file_type_message
import org.jetbrains.compose.resources.StringResource

/**
 * An image of an editor: shows it (or a placeholder) in a box that takes a dropped file or opens
 * the picker on click, crops it when croppableImage allows, and hands the new image to
 * imageCropCallback (ImageType.None when it is deleted). isEditing offers the delete icon on a
 * loaded image; headerTitle names the image next to its size limit. onEmptyImageCallback hears
 * whether the crop dialog is open; problems reach onShowCropError as a message.
 */
@Composable
fun EditableImage(
    isEditing: Boolean,
    headerTitle: StringResource,
    imageType: ImageType,
    imageSize: ImageSize,
    iconColor: Color,
    noImageDescription: StringResource,
    hasImageDescription: StringResource,
    croppableImage: CroppableImage,
    compressPercentCap: Dp = 0.dp,
    allowedFileExtensions: List<String>? = getImagePickerList(),
    onEmptyImageCallback: (Boolean) -> Unit,
    onShowCropError: (StringResource) -> Unit,
    imageCropCallback: (ImageType) -> Unit,
) {
    // The outer full-width Box only stretches the drop area across the available width.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Callbacks pass through unchanged except errors, which become string resources through
        // toMessage before onShowCropError hears them.
        DragAndDropBox(
            isShowImageDeleteIcon = isEditing,
            noImageMessage = noImageDescription,
            withImageMessage = hasImageDescription,
            imageTypeName = headerTitle,
            imageType = imageType,
            imageSize = imageSize,
            activeThemeColor = iconColor,
            croppableImage = croppableImage,
            imagePickerFileTypes = allowedFileExtensions,
            isCropOpen = onEmptyImageCallback,
            onError = { onShowCropError(it.toMessage()) },
            onDropped = imageCropCallback,
        ) {
            // Drawn from the imageType parameter, not from anything the box just received, so a
            // dropped image shows once the caller stores it and recomposes with it.
            ImagePreview(imageType, iconColor)
        }
    }
}

@Composable
private fun ImagePreview(imageType: ImageType, iconColor: Color) {
    // URL and file previews share this: full width, at most 300 dp high, scaled with Fit so the
    // whole image stays visible at its own aspect ratio.
    val previewModifier = Modifier.fillMaxWidth().heightIn(max = 300.dp)
    when (imageType) {
        // With no image, a fixed 120 dp box tinted with the icon colour at 20% opacity holds a
        // centred 48 dp icon.
        ImageType.None -> Box(
            modifier = Modifier.fillMaxWidth().height(120.dp).background(iconColor.copy(alpha = 0.2f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Image, contentDescription = null, modifier = Modifier.size(48.dp), tint = iconColor)
        }

        is ImageType.URL -> AsyncImage(
            model = imageType.url,
            contentDescription = null,
            modifier = previewModifier,
            contentScale = ContentScale.Fit,
        )

        is ImageType.File -> {
            // The decoded bitmap is remembered with imageType as the key, so the bytes are decoded
            // again only when the key changes, not on every recomposition.
            val bitmap = remember(imageType) { imageType.byteArray.decodeToImageBitmap() }
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = previewModifier,
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/** The message shown for each reason an image was not taken. */
internal fun ArtistImageLoadingErrorType.toMessage(): StringResource = when (this) {
    // The when covers the sealed class exhaustively, so a new error type will not compile until it
    // gets a message. Generic's exception is not shown; every generic failure shares one message.
    ArtistImageLoadingErrorType.TooManyFiles -> Res.string.editing_image_error_too_many_files_message
    ArtistImageLoadingErrorType.FileEmpty -> Res.string.editing_image_error_empty_file_message
    ArtistImageLoadingErrorType.FileTooLarge -> Res.string.editing_image_error_file_too_large_message
    ArtistImageLoadingErrorType.UnsupportedDragType -> Res.string.editing_image_error_unsupported_drag_type_message
    ArtistImageLoadingErrorType.UnsupportedFileType -> Res.string.editing_image_error_unsupported_file_type_message
    is ArtistImageLoadingErrorType.Generic -> Res.string.editing_image_error_generic_error_message
}

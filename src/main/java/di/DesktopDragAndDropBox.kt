/*
 * Provides a desktop image slot that accepts one image file, either dropped onto it or chosen in a
 * file picker opened by clicking, and may pass the image through a cropper before handing it to
 * the caller as an ImageType. DragAndDropBox owns the cropper state and the picker launcher. It
 * also owns two flags shared between the drop handler and the cropper dialog: whether the user
 * chose to skip cropping, and whether the raw file exceeds the size limit. DragAndDropFileBox only
 * tracks the drag highlight and forwards each drop. Files that bypass the cropper, or are kept
 * uncropped after a skip, go through the two onDropped functions, which check count, size and
 * extension before decoding and reporting the image.
 */
package di

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.draganddrop.dragAndDropTarget
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.dragData
import androidx.compose.ui.draganddrop.DragData
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.graphics.decodeToImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.crop
import io.github.vinceglb.filekit.dialogs.FileKitType
import java.io.File
import java.net.URI
import kotlinx.coroutines.launch
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.koin.compose.koinInject
import ui.elements.CropperDialog
import ui.elements.dashedBorder
import ui.elements.filePickerWithCropLauncher
import ui.elements.getCropperStyle
import ui.elements.rememberMyImageCropper
import ui.screens.draftSchedule.editing.ArtistImageLoadingErrorType
import ui.screens.draftSchedule.editing.FileBox
import ui.screens.draftSchedule.editing.ImageDeleteIcon
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.editing.getImagePickerList
import ui.screens.draftSchedule.editing.isInvalidExtension

/**
 * Both entry points end in the same callbacks: a picked or dropped image reaches onDropped as an
 * ImageType, problems reach onError, and clearing the slot sends ImageType.None.
 */
@Composable
fun DragAndDropBox(
    isShowImageDeleteIcon: Boolean,
    noImageMessage: StringResource,
    withImageMessage: StringResource,
    imageTypeName: StringResource,
    imageType: ImageType,
    imageSize: ImageSize,
    activeThemeColor: Color,
    croppableImage: CroppableImage,
    imagePickerFileTypes: List<String>? = getImagePickerList(),
    isCropOpen: (Boolean) -> Unit,
    onError: (ArtistImageLoadingErrorType) -> Unit,
    onDropped: (ImageType) -> Unit,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    val logger = koinInject<MultiLogger>()

    val imageCropper = rememberMyImageCropper()
    val cropperStyle = getCropperStyle(croppableImage, true)

    // Shared with CropperDialog's callback below; it is reset to false before each drop crop and
    // read after the crop returns Cancelled to decide whether the uncropped file is kept.
    val isSkipCrop = remember { mutableStateOf(false) }
    // Set when the raw file's size in whole kilobytes exceeds imageSize.sizeInKb, and passed to
    // CropperDialog as lowerResolution.
    val isUncroppedFileTooLarge = remember { mutableStateOf(false) }
    val cropState = imageCropper.cropState
    // Tells the caller while a crop is open, so that its back handling stands down meanwhile.
    LaunchedEffect(cropState) { isCropOpen(cropState != null) }

    // The picker path gets the same cropper, flags and callbacks as the drop path, so both reach
    // the cropper dialog and the caller in the same way.
    val launcher = filePickerWithCropLauncher(
        type = FileKitType.File(imagePickerFileTypes?.toSet()),
        croppableImage = croppableImage,
        cropper = imageCropper,
        imageSize = imageSize,
        isUncroppedFileTooLarge = isUncroppedFileTooLarge,
        logger = logger,
        imagePickerFileTypes = imagePickerFileTypes,
        isSkipCrop = isSkipCrop,
        onError = onError,
        onNoFileCropped = onDropped
    )

    CropperDialog(
        croppableImage = croppableImage,
        cropState = cropState,
        style = cropperStyle,
        lowerResolution = isUncroppedFileTooLarge.value
    ) {
        // Records the dialog's skip choice; the drop coroutine reads it once crop returns.
        isSkipCrop.value = it
    }

    // Clicking anywhere in the box opens the picker; the raised zIndex keeps the box above
    // siblings drawn in the same parent.
    Box(
        modifier = Modifier.fillMaxSize()
            .clickable(onClick = launcher::launch)
            .background(Color.Transparent)
            .zIndex(5f),
        contentAlignment = Alignment.TopStart
    ) {
        // The delete icon appears only while an image is set and the caller allows it; tapping it
        // clears the slot by reporting ImageType.None.
        if (imageType !is ImageType.None && isShowImageDeleteIcon) {
            ImageDeleteIcon { onDropped(ImageType.None) }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DragAndDropFileBox(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .heightIn(min = 75.dp),
                imageSize = imageSize,
                imageTypeName = imageTypeName,
                noImageMessage = noImageMessage,
                withImageMessage = withImageMessage,
                themeColor = activeThemeColor,
                isImageLoaded = imageType !is ImageType.None,
                onDrop = { dragData ->
                    try {
                        // Drops that are not a file list fall through here with no callback at
                        // all.
                        if (dragData is DragData.FilesList) {
                            // Exactly one file is accepted; dropping two or more reports
                            // TooManyFiles and nothing is loaded.
                            if (dragData.readFiles().size != 1) {
                                logger.i("More than 1 file selected")
                                onError(
                                    ArtistImageLoadingErrorType.TooManyFiles
                                )
                            } else {
                                // Each entry from readFiles is parsed as a URI so that a File can
                                // be built from it; a malformed entry throws and is reported by
                                // the outer catch.
                                val uri = dragData.readFiles().map { URI(it) }.first()
                                val newFile: File = File(uri)
                                // SVG files and non-croppable images skip the cropper
                                if (croppableImage !is CroppableImage.NotCropable &&
                                    newFile.extension.lowercase() != "svg"
                                ) {
                                    // Cropping suspends until the user finishes with the dialog,
                                    // so it runs in the composition's coroutine scope rather than
                                    // in the drop callback.
                                    scope.launch {
                                        isSkipCrop.value = false
                                        // Whole-kilobyte division: a 1,500,999-byte file gives
                                        // 1500, which is not over a 1500 KB limit, while 1,501,000
                                        // bytes gives 1501 and is.
                                        isUncroppedFileTooLarge.value =
                                            newFile.length() / 1000 > imageSize.sizeInKb
                                        // A decode failure is reported as a Generic error and ends
                                        // the coroutine before the cropper opens.
                                        val bitmap = try {
                                            newFile.readBytes().decodeToImageBitmap()
                                        } catch (exception: Exception) {
                                            logger.e("Error handling file: $exception")
                                            onError(ArtistImageLoadingErrorType.Generic(exception))
                                            return@launch
                                        }
                                        when (val result = imageCropper.crop(bmp = bitmap)) {
                                            is CropResult.Success -> {
                                                // The cropped bitmap is re-encoded to PNG whatever
                                                // the dropped file's format was, and the reported
                                                // width and height come from the cropped bitmap.
                                                val bytes = Image.makeFromBitmap(result.bitmap.asSkiaBitmap())
                                                    .encodeToData(EncodedImageFormat.PNG)?.bytes
                                                if (bytes == null) {
                                                    logger.e("Cropped image could not be encoded")
                                                    onError(
                                                        ArtistImageLoadingErrorType.Generic(
                                                            Exception("Cropped image could not be encoded")
                                                        )
                                                    )
                                                } else {
                                                    onDropped(
                                                        ImageType.File(
                                                            bytes,
                                                            "png",
                                                            result.bitmap.width,
                                                            result.bitmap.height
                                                        )
                                                    )
                                                }
                                            }

                                            CropResult.Cancelled -> {
                                                // A plain cancel ends silently; only when the dialog
                                                // asked to skip cropping does the original file go
                                                // through the size, extension and decode checks.
                                                if (isSkipCrop.value) {
                                                    // The six-argument call resolves to the file-level
                                                    // File overload, not to the callback parameter of
                                                    // the same name.
                                                    onDropped(
                                                        imageSize,
                                                        newFile,
                                                        logger,
                                                        imagePickerFileTypes,
                                                        onDropped,
                                                        onError
                                                    )
                                                }
                                            }

                                            else -> {
                                                // Any other crop result is logged and reported as a
                                                // Generic error carrying the result's text.
                                                logger.e("Error cropping file: $result")
                                                onError(
                                                    ArtistImageLoadingErrorType.Generic(Exception("$result"))
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // SVG files and NotCropable slots skip the cropper and go
                                    // straight to the DragData overload below, which repeats the
                                    // single-file check.
                                    onDropped(imageSize, dragData, logger, imagePickerFileTypes, onDropped, onError)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        // Anything thrown synchronously here, such as a bad URI, becomes a Generic
                        // error; this catch does not cover the launched coroutine, which reports
                        // its own decode and crop failures.
                        onError(
                            ArtistImageLoadingErrorType.Generic(exception)
                        )
                    }
                },
                content = content
            )
        }
    }
}

@Composable
private fun DragAndDropFileBox(
    imageSize: ImageSize,
    imageTypeName: StringResource,
    noImageMessage: StringResource,
    withImageMessage: StringResource,
    themeColor: Color,
    isImageLoaded: Boolean,
    modifier: Modifier = Modifier,
    onDrop: (DragData) -> Unit,
    content: @Composable () -> Unit
) {
    // Drives the border and text colour: the theme colour while a drag is in progress, the
    // palette's primary text colour otherwise.
    var isDragging by remember { mutableStateOf(false) }
    val dragAndDropTarget = remember {
        object : DragAndDropTarget {
            /**
             * Start and end bracket a whole drag session, so the highlight is cleared whether the
             * drag is dropped or abandoned.
             */
            override fun onStarted(event: DragAndDropEvent) {
                isDragging = true
            }

            override fun onEnded(event: DragAndDropEvent) {
                isDragging = false
            }

            override fun onDrop(event: DragAndDropEvent): Boolean {
                // retrieve file from the event
                onDrop.invoke(event.dragData())
                // Returning true only for a file list tells the platform the drop was accepted;
                // onDrop still receives every drop type.
                return event.dragData() is DragData.FilesList
            }
        }
    }

    val dragNDropColor: Color = if (isDragging) {
        themeColor
    } else {
        MaterialTheme.customColorsPalette.primaryTextColor
    }

    val fileBoxModifier =  modifier.dragAndDropTarget(
        // same target throughout the composition
        shouldStartDragAndDrop = { true },
        target = dragAndDropTarget
    )

    // The dashed border uses the same drag-dependent colour as the text, so both switch together.
    val dashedBorder = Modifier.dashedBorder(
        2.dp,
        dragNDropColor,
        2.dp
    )

    // FileBox draws the box and the caller's content; the drop target sits on fileBoxModifier
    // while the dashed border is passed separately.
    return FileBox(
        dragNDropColor = dragNDropColor,
        imageSize = imageSize,
        imageTypeName = imageTypeName,
        noImageMessage = noImageMessage,
        withImageMessage = withImageMessage,
        isImageLoaded = isImageLoaded,
        modifier = fileBoxModifier,
        dashedBorder = dashedBorder,
        content = content,
    )
}


/**
 * Resolves a DragData into a single File and hands it to the File overload; non-file drags report
 * UnsupportedDragType and more than one file reports TooManyFiles.
 */
private fun onDropped(
    imageSize: ImageSize,
    dragData: DragData,
    logger: MultiLogger,
    imagePickerFileTypes: List<String>?,
    onDropped: (ImageType) -> Unit,
    onError: (ArtistImageLoadingErrorType) -> Unit
) {
    try {
        if (dragData is DragData.FilesList) {
            // Handle dropped files here
            if (dragData.readFiles().size != 1) {
                logger.i("More than 1 file selected")
                onError(
                    ArtistImageLoadingErrorType.TooManyFiles
                )
                return
            } else {
                // The URI is needed because File is built here from a file URI, not a raw string;
                // a malformed or non-file URI throws into the catch below.
                val uri = dragData.readFiles().map { URI(it) }.first()
                val newFile: File = File(uri)
                onDropped(imageSize, newFile, logger, imagePickerFileTypes, onDropped, onError)
            }
        } else {
            onError(
                ArtistImageLoadingErrorType.UnsupportedDragType
            )
        }
    } catch (exception: Exception) {
        logger.e("Error handling file: $exception")
        onError(
            ArtistImageLoadingErrorType.Generic(exception)
        )
    }

}

/**
 * Final validation before an uncropped file is reported: checks run in the order empty, too large,
 * bad extension, then decode, and only the first failure is sent as an error.
 */
internal fun onDropped(
    imageSize: ImageSize,
    file: File,
    logger: MultiLogger,
    imagePickerFileTypes: List<String>?,
    onDropped: (ImageType) -> Unit,
    onError: (ArtistImageLoadingErrorType) -> Unit
) {
    try {
        if (file.length() == 0L) {
            logger.i("File size is 0")
            onError(
                ArtistImageLoadingErrorType.FileEmpty
            )
        } else if (file.length() / 1000 > imageSize.sizeInKb) {
            logger.i("File size is too big: ${file.length() / 1000}")
            onError(
                ArtistImageLoadingErrorType.FileTooLarge
            )
        } else {
            // Lowercased so that an uppercase extension is compared the same as a lowercase one;
            // the lowercased form is also stored in the ImageType.
            val extension = file.extension.lowercase()

            return if (extension.isInvalidExtension(imagePickerFileTypes)) {
                logger.i("File - Invalid Extensions $extension")
                onError(
                    ArtistImageLoadingErrorType.UnsupportedFileType
                )
            } else {
                // Decoding supplies the width and height; bytes that cannot be decoded as an image
                // throw and end in the Generic error below.
                val imageBitmap = file.readBytes().decodeToImageBitmap()


                // The stored bytes are the file's original contents, not a re-encoding, unlike the
                // PNG produced after cropping.
                val imageType =
                    ImageType.File(file.readBytes(), extension, imageBitmap.width, imageBitmap.height)

                onDropped(imageType)
            }
        }
    } catch (exception: Exception) {
        logger.e("Error handling file: $exception")
        onError(
            ArtistImageLoadingErrorType.Generic(exception)
        )
    }
}

package ui.elements

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.graphics.decodeToImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.CropState
import com.attafitamim.krop.core.crop.CropperStyle
import com.attafitamim.krop.core.crop.ImageCropper
import com.attafitamim.krop.core.crop.RectCropShape
import com.attafitamim.krop.core.crop.crop
import com.attafitamim.krop.core.crop.cropperStyle
import com.attafitamim.krop.core.crop.imageCropper
import com.attafitamim.krop.core.images.DecodeParams
import com.attafitamim.krop.core.utils.abs
import com.attafitamim.krop.core.utils.resize
import com.attafitamim.krop.core.utils.setAspect
import di.CroppableImage
import di.MultiLogger
import di.onDropped
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.openFilePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_image_file_picker_title
import myapplication.shared.generated.resources.editing_image_recommended_crop_message
import myapplication.shared.generated.resources.editing_image_toolbar_crop_action
import myapplication.shared.generated.resources.editing_image_toolbar_reset_action
import myapplication.shared.generated.resources.editing_image_toolbar_skip_action
import myapplication.shared.generated.resources.editing_image_uncropped_image_too_large_message
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import ui.screens.draftSchedule.editing.ArtistImageLoadingErrorType
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.editing.isInvalidExtension
import ui.theme.halfDefaultMargin
import java.io.File

/** The cropper of one image editor; its cropState is set while a crop is waiting for the user. */
@Composable
fun rememberMyImageCropper(): ImageCropper = remember { imageCropper() }

/**
 * The cropper's look: rectangular crops only, offering the image's aspect ratios (the first is
 * the one a crop starts with). An image that is not croppable offers none.
 */
fun getCropperStyle(croppableImage: CroppableImage, autoZoom: Boolean): CropperStyle = cropperStyle(
    shapes = listOf(RectCropShape),
    aspects = when (croppableImage) {
        is CroppableImage.Croppable -> croppableImage.aspectRatioList
        CroppableImage.NotCropable -> emptyList()
    },
    autoZoom = autoZoom,
)

/**
 * Shown while cropState is set: the image with the crop region, which is moved by dragging inside
 * it and resized by dragging any of its handles. Crop accepts the region, Skip reports onSkip(true) and ends
 * the crop unaccepted (the caller then takes the whole file), closing the dialog cancels.
 * lowerResolution tells the user that the uncropped file is over the size limit.
 */
@Composable
fun CropperDialog(
    croppableImage: CroppableImage,
    cropState: CropState?,
    style: CropperStyle,
    lowerResolution: Boolean,
    onSkip: (Boolean) -> Unit,
) {
    if (cropState == null) return
    var image by remember(cropState) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(cropState) {
        cropState.setInitialState(style)
        image = cropState.src.open(DecodeParams(1, IntRect(IntOffset.Zero, cropState.src.size)))?.bmp
    }
    val aspects = (croppableImage as? CroppableImage.Croppable)?.aspectRatioList.orEmpty()

    Dialog(
        onDismissRequest = { cropState.done(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(0.9f).background(style.backgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.editing_image_recommended_crop_message).trim(),
                modifier = Modifier.fillMaxWidth().padding(halfDefaultMargin),
                color = Color.White,
                textAlign = TextAlign.Center,
            )
            if (lowerResolution) {
                Text(
                    text = stringResource(Res.string.editing_image_uncropped_image_too_large_message).trim(),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                )
            }
            Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(halfDefaultMargin)) {
                image?.let { CropArea(cropState, it, style) }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Only images with a choice of shapes get a button per aspect ratio.
                if (aspects.size > 1) {
                    aspects.forEach { aspect ->
                        TextButton(onClick = {
                            cropState.aspectLock = false
                            cropState.region = cropState.region.setAspect(aspect)
                            cropState.aspectLock = true
                        }) {
                            Text("${aspect.x}:${aspect.y}")
                        }
                    }
                }
                TextButton(onClick = { cropState.reset() }) {
                    Text(stringResource(Res.string.editing_image_toolbar_reset_action).trim())
                }
                TextButton(onClick = {
                    onSkip(true)
                    cropState.done(false)
                }) {
                    Text(stringResource(Res.string.editing_image_toolbar_skip_action).trim())
                }
                TextButton(onClick = { cropState.done(true) }) {
                    Text(stringResource(Res.string.editing_image_toolbar_crop_action).trim())
                }
            }
        }
    }
}

/** The image fitted into the area, the region drawn over it in the cropper style, and the drags. */
@Composable
private fun CropArea(cropState: CropState, image: ImageBitmap, style: CropperStyle) {
    var scale by remember { mutableStateOf(1f) }
    var origin by remember { mutableStateOf(Offset.Zero) }
    Canvas(
        modifier = Modifier.fillMaxSize().pointerInput(cropState) {
            // The handle the drag started on (corner or side, as the style draws them); null moves the region.
            var handle: Offset? = null
            detectDragGestures(
                onDragStart = { position ->
                    handle = style.handles.firstOrNull {
                        (position - origin - cropState.region.abs(it) * scale).getDistance() <= style.touchRad.toPx()
                    }
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    val delta = dragAmount / scale
                    val region = cropState.region
                    cropState.region = handle?.let { region.resize(it, delta, 1) } ?: region.translate(delta)
                },
            )
        }
    ) {
        scale = minOf(size.width / image.width, size.height / image.height)
        origin = Offset((size.width - image.width * scale) / 2, (size.height - image.height * scale) / 2)
        drawImage(
            image = image,
            dstOffset = IntOffset(origin.x.toInt(), origin.y.toInt()),
            dstSize = IntSize((image.width * scale).toInt(), (image.height * scale).toInt()),
        )
        val region = cropState.region
        val viewRegion = Rect(
            origin + Offset(region.left * scale, region.top * scale),
            Size(region.width * scale, region.height * scale),
        )
        // Darken what the crop leaves out.
        drawRect(style.overlayColor, Offset.Zero, Size(size.width, viewRegion.top))
        drawRect(style.overlayColor, Offset(0f, viewRegion.bottom), Size(size.width, size.height - viewRegion.bottom))
        drawRect(style.overlayColor, Offset(0f, viewRegion.top), Size(viewRegion.left, viewRegion.height))
        drawRect(
            style.overlayColor,
            Offset(viewRegion.right, viewRegion.top),
            Size(size.width - viewRegion.right, viewRegion.height)
        )
        with(style) { drawCropRect(viewRegion) }
    }
}

/**
 * Opens the file picker. A picked file that can be cropped (an allowed extension, not an svg, image croppable) goes
 * through the cropper and comes back as a png of the cropped region; otherwise, or when the crop is
 * skipped, the file itself is checked for size and extension and taken as it is. Either way the
 * image reaches onNoFileCropped; failures reach onError.
 */
@Composable
fun filePickerWithCropLauncher(
    type: FileKitType,
    croppableImage: CroppableImage,
    cropper: ImageCropper,
    imageSize: ImageSize,
    isUncroppedFileTooLarge: MutableState<Boolean>,
    logger: MultiLogger,
    imagePickerFileTypes: List<String>?,
    isSkipCrop: MutableState<Boolean>,
    onError: (ArtistImageLoadingErrorType) -> Unit,
    onNoFileCropped: (ImageType) -> Unit,
): PickerResultLauncher {
    val scope = rememberCoroutineScope()
    val title = stringResource(Res.string.editing_image_file_picker_title)
    // The picker's dialog is modal: opened on the UI thread, its event loop runs the UI's pending
    // coroutine tasks inside this one, and a task run twice ends the program. So it opens on IO.
    return PickerResultLauncher { scope.launch {
        val platformFile = withContext(Dispatchers.IO) { FileKit.openFilePicker(type = type, title = title) }
        val file: File = platformFile?.file ?: return@launch
        if (croppableImage is CroppableImage.NotCropable || file.extension.lowercase() == "svg" ||
            file.extension.isInvalidExtension(imagePickerFileTypes)) {
            onDropped(imageSize, file, logger, imagePickerFileTypes, onNoFileCropped, onError)
            return@launch
        }
        scope.launch {
            try {
                isSkipCrop.value = false
                isUncroppedFileTooLarge.value = file.length() / 1000 > imageSize.sizeInKb
                val bitmap = file.readBytes().decodeToImageBitmap()
                when (val result = cropper.crop(bmp = bitmap)) {
                    is CropResult.Success -> {
                        val bytes = Image.makeFromBitmap(result.bitmap.asSkiaBitmap())
                            .encodeToData(EncodedImageFormat.PNG)?.bytes
                        if (bytes == null) {
                            logger.e("Cropped image could not be encoded")
                            onError(ArtistImageLoadingErrorType.Generic(Exception("Cropped image could not be encoded")))
                        } else {
                            onNoFileCropped(ImageType.File(bytes, "png", result.bitmap.width, result.bitmap.height))
                        }
                    }

                    CropResult.Cancelled -> {
                        if (isSkipCrop.value) {
                            onDropped(imageSize, file, logger, imagePickerFileTypes, onNoFileCropped, onError)
                        }
                    }

                    else -> {
                        logger.e("Error cropping file: $result")
                        onError(ArtistImageLoadingErrorType.Generic(Exception("$result")))
                    }
                }
            } catch (exception: Exception) {
                logger.e("Error handling file: $exception")
                onError(ArtistImageLoadingErrorType.Generic(exception))
            }
        }
    } }
}

/*
 * Tests the artist image rules: the checks onDropped applies to a file (emptiness, extension and
 * the size limit of each ImageSize), plus the aspect ratios in the cropper style. The files are
 * real PNGs written to a temp directory, some padded to a chosen byte count. Each outcome is
 * whatever value onDropped passes to one of its callbacks.
 */
package ui.images

import androidx.compose.ui.geometry.Rect
import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.cropState
import com.attafitamim.krop.core.images.ImageBitmapSrc
import androidx.compose.ui.graphics.toComposeImageBitmap
import di.CroppableImage
import di.MultiLogger
import di.onDropped
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import ui.elements.getCropperStyle
import ui.screens.draftSchedule.editing.ArtistImageLoadingErrorType
import ui.screens.draftSchedule.editing.ImageSize
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.editing.getImagePickerList
import ui.screens.draftSchedule.editing.isInvalidExtension
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class ImageRulesTest {
    /**
     * One temporary directory per test instance holds the written files.
     */
    private val dir = createTempDirectory("images").toFile()
    /**
     * Discards every message, so the checks run without log output.
     */
    private val logger = object : MultiLogger {
        override fun i(message: String) {}
        override fun e(message: String) {}
        override fun e(message: String, t: Exception) {}
    }

    /**
     * Encodes a blank bitmap of the given size as PNG bytes.
     */
    private fun png(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap().apply { allocN32Pixels(width, height) }
        return Image.makeFromBitmap(bitmap).encodeToData(EncodedImageFormat.PNG)!!.bytes
    }

    /** Runs a file through the drop box's checks; returns what came back. */
    private fun drop(file: File, size: ImageSize, types: List<String>? = getImagePickerList()): Any? {
        var outcome: Any? = null
        // Both callbacks write to one variable, and the tests tell success from failure by its
        // type: ImageType.File or an error value. outcome is read right after the call, so a
        // callback must have run before onDropped returns; otherwise null comes back.
        onDropped(size, file, logger, types, { outcome = it }, { outcome = it })
        return outcome
    }

    @Test
    fun aPickedPngWithinTheLimitBecomesAnImageFileWithItsSize() {
        // The upper-case extension comes back lowercased in the result.
        val file = File(dir, "logo.PNG").apply { writeBytes(png(40, 30)) }
        val image = assertIs<ImageType.File>(drop(file, ImageSize.Small))
        assertEquals("png", image.extension)
        // Width and height come from the decoded image, here 40 by 30.
        assertEquals(40 to 30, image.width to image.height)
    }

    @Test
    fun sizeLimitCountsWholeKilobytesOf1000Bytes() {
        // 120 999 bytes is 120 KB and passes the Small limit; 121 000 bytes is 121 KB and fails.
        val atLimit = File(dir, "a.png").apply { writeBytes(png(10, 10).copyOf(120_999)) }
        // copyOf pads the small PNG with zero bytes up to the wanted length, and the padded file
        // is still accepted as an image file.
        assertIs<ImageType.File>(drop(atLimit, ImageSize.Small))
        val over = File(dir, "b.png").apply { writeBytes(png(10, 10).copyOf(121_000)) }
        assertEquals(ArtistImageLoadingErrorType.FileTooLarge, drop(over, ImageSize.Small))
        // The same file passes the Medium limit.
        assertIs<ImageType.File>(drop(over, ImageSize.Medium))
    }

    @Test
    fun emptyFilesAndUnlistedExtensionsAreRefused() {
        // Zero bytes gives FileEmpty even though the extension is allowed.
        assertEquals(ArtistImageLoadingErrorType.FileEmpty, drop(File(dir, "e.png").apply { writeBytes(ByteArray(0)) }, ImageSize.Large))
        val gif = File(dir, "c.gif").apply { writeBytes(png(5, 5)) }
        // The gif holds PNG bytes, so the refusal comes from the extension, not the content.
        assertEquals(ArtistImageLoadingErrorType.UnsupportedFileType, drop(gif, ImageSize.Large))
        val webp = File(dir, "d.webp").apply { writeBytes(png(5, 5)) }
        // With an explicit list, webp is refused because the list does not contain it.
        assertEquals(ArtistImageLoadingErrorType.UnsupportedFileType, drop(webp, ImageSize.Large, listOf("jpg", "jpeg", "png")))
    }

    @Test
    fun extensionCheck() {
        // Matching ignores case.
        assertFalse("JPG".isInvalidExtension(listOf("jpg", "png")))
        assertTrue("webp".isInvalidExtension(listOf("jpg", "jpeg", "png")))
        // A null list allows any extension.
        assertFalse("anything".isInvalidExtension(null))
    }

    @Test
    fun cropOffersTheImagesAspectRatiosAndStartsWithTheFirst() {
        val ratios = listOf(AspectRatio(4, 3), AspectRatio(1, 1))
        val style = getCropperStyle(CroppableImage.Croppable(ratios), true)
        assertEquals(ratios, style.aspects)
        // An image that cannot be cropped gets no aspect choices.
        assertEquals(emptyList(), getCropperStyle(CroppableImage.NotCropable, true).aspects)

        val image = Image.makeFromEncoded(png(800, 800)).toComposeImageBitmap()
        val state = cropState(ImageBitmapSrc(image)) {}
        // The initial region follows the first ratio in the style, 4:3, even on a square image.
        state.setInitialState(style)
        val region: Rect = state.region
        assertEquals(4f / 3f, region.width / region.height, 0.01f)
    }
}

/*
 * Renders the cropper dialog with a Krop image cropper and checks that pressing its Crop button
 * completes a crop at the first offered aspect ratio. crop suspends until the dialog answers, so
 * it runs on a background coroutine. Meanwhile the test waits for cropState to appear, clicks
 * Crop, and then awaits the result.
 */
package ui.images

import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.crop
import di.CroppableImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Image
import ui.elements.CropperDialog
import ui.elements.getCropperStyle
import ui.elements.rememberMyImageCropper
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class CropperDialogTest {
    @Test
    fun cropInTheDialogGivesTheRegionOfTheFirstAspectRatio() = runComposeUiTest {
        val croppable = CroppableImage.Croppable(listOf(AspectRatio(5, 2)))
        // A blank 500 by 500 bitmap; only its shape matters.
        val bitmap = Image.makeFromBitmap(Bitmap().apply { allocN32Pixels(500, 500) }).toComposeImageBitmap()
        var skipped = false
        lateinit var cropper: com.attafitamim.krop.core.crop.ImageCropper
        setContent {
            cropper = rememberMyImageCropper()
            // The trailing lambda stores its argument in skipped, which must stay false after a
            // crop.
            CropperDialog(croppable, cropper.cropState, getCropperStyle(croppable, true), false) { skipped = it }
        }
        // Runs on Default rather than the test thread, so the UI test can keep driving the screen
        // while crop waits.
        val result = CoroutineScope(Dispatchers.Default).async { cropper.crop(bmp = bitmap) }
        // cropState is set once crop has started, which is when the dialog has an image to show.
        waitUntil(timeoutMillis = 5_000) { cropper.cropState != null }
        onNodeWithText("Crop").performClick()
        val success = assertIs<CropResult.Success>(runBlocking { result.await() })
        // A 5:2 region cut from a square image: width over height must be about 2.5, within 0.05.
        assertEquals(5f / 2f, success.bitmap.width.toFloat() / success.bitmap.height, 0.05f)
        assertTrue(!skipped)
    }
}

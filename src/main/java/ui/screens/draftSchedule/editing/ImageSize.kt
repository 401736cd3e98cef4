/*
 * Three upload size limits, each pairing a cap in kilobytes with the string resource that shows
 * that limit to the user.
 */
package ui.screens.draftSchedule.editing

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.image_size_limit_120
import myapplication.shared.generated.resources.image_size_limit_200
import myapplication.shared.generated.resources.image_size_limit_5000
import org.jetbrains.compose.resources.StringResource

sealed class ImageSize(val sizeInKb: Long, val textRepresentation: StringResource) {
    data object Small : ImageSize(120, Res.string.image_size_limit_120)
    data object Medium : ImageSize(200, Res.string.image_size_limit_200)
    /**
     * 5,120 KB is 5 x 1,024 KB.
     */
    data object Large : ImageSize(5_120, Res.string.image_size_limit_5000)
}

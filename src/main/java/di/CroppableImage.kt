/*
 * An image is either not croppable or croppable with a list of allowed aspect ratios.
 */
package di

import com.attafitamim.krop.core.crop.AspectRatio

sealed class CroppableImage {
    data object NotCropable : CroppableImage()

    data class Croppable(val aspectRatioList: List<AspectRatio>) : CroppableImage()
}

package common

import coil3.PlatformContext
import coil3.request.ImageRequest
import coil3.size.Size
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import models.DisplayPerformance

/** A coil request ready to hand to the image loader of its [ImageRequest.context]. */
sealed class CoilImageRequest {
    data class ImageRequest(val value: coil3.request.ImageRequest, val context: PlatformContext) : CoilImageRequest()
}

/** The request for [url] at [size] (the original size unless given). Built at once on desktop. */
fun coilImageRequest(
    url: String?,
    context: PlatformContext,
    size: Size = Size.ORIGINAL,
): Deferred<CoilImageRequest.ImageRequest> =
    CompletableDeferred(
        CoilImageRequest.ImageRequest(
            ImageRequest.Builder(context).data(url).size(size).build(),
            context,
        )
    )

/** The request for a performance's production image. */
fun coilImageRequestImage(
    performance: DisplayPerformance,
    context: PlatformContext,
): Deferred<CoilImageRequest.ImageRequest> = coilImageRequest(performance.productionImage, context)

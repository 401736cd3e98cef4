/*
 * Warms Coil's singleton image cache ahead of display for performance images, hosted-content
 * thumbnails and a map image. Deduplication state lives in the companion maps, so every
 * ImageCacher instance shares it for the life of the process. preFetchImages runs once per account
 * while the content source is live. It claims each key before any request, so repeated calls and
 * duplicate entries are skipped, and it enqueues loads on the IO dispatcher. preCacheMap instead
 * executes its request and records the URL only after a successful load.
 */
package common

import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.request.SuccessResult
import coil3.size.Size
import data.account.model.AdditionalContentType
import di.ContentSource
import di.MultiLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import models.DisplayPerformance
import java.util.concurrent.ConcurrentHashMap

class ImageCacher(
    val contentSource: ContentSource,
    val logger: MultiLogger,
) {
    /**
     * ConcurrentHashMap lets coroutines on IO threads read and set flags at the same time; a key
     * maps to true once claimed, and an absent key counts as unclaimed.
     */
    companion object {
        @Volatile
        private var imagePreCache: MutableMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()

        @Volatile
        private var mapPreCache: MutableMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()

        @Volatile
        private var didPreCacheAccount: MutableMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()
    }

    fun preFetchImages(
        scope: CoroutineScope,
        accountId: String,
        context: PlatformContext,
        loadedPerformances: List<DisplayPerformance>,
        additionalContentTypeList: List<AdditionalContentType>,
    ) {
        if (contentSource is ContentSource.Live &&
            loadedPerformances.isNotEmpty() &&
            didPreCacheAccount[accountId] != true
        ) {
            // Set before launching, so another call for this account does not start a second pass,
            // even while this one is still running; an empty list leaves the account unmarked for
            // a later try.
            didPreCacheAccount[accountId] = true
            logger.i("Pre Fetching Images For: $accountId")

            scope.launch(Dispatchers.IO) {
                val requests =
                    loadedPerformances
                        .mapNotNull { performance ->
                            performance.productionImage?.let { productionImage ->
                                val key = "$productionImage"
                                // Claiming the key first means a second performance with the same
                                // image yields null and is dropped by mapNotNull.
                                if (imagePreCache[key] != true) {
                                    imagePreCache[key] = true

                                    val request = coilImageRequestImage(performance, context)

                                    async {
                                        // Only the ImageRequest variant is enqueued, and any other
                                        // result does nothing. enqueue starts the load without
                                        // waiting, so awaitAll below waits for the enqueueing, not
                                        // for the downloads.
                                        when (val requestTyped = request.await()) {
                                            is CoilImageRequest.ImageRequest ->
                                                SingletonImageLoader.get(
                                                    requestTyped.context,
                                                ).enqueue(requestTyped.value)
                                        }
                                    }
                                } else {
                                    null
                                }
                            }
                        }
                val contentRequests =
                    additionalContentTypeList.mapNotNull { additionalContentType ->
                        if (additionalContentType.hosted?.thumbnailUrl != null) {
                            // The key pairs the thumbnail and full-size URLs, e.g. "t.jpg-f.jpg",
                            // though only the thumbnail is requested.
                            val key =
                                "${additionalContentType.hosted?.thumbnailUrl}-${additionalContentType.hosted?.fullsizePostURL}"
                            if (imagePreCache[key] != true) {
                                imagePreCache[key] = true
                                val request =
                                    coilImageRequest(
                                        additionalContentType.hosted?.thumbnailUrl,
                                        context,
                                    )

                                async {
                                    when (val requestTyped = request.await()) {
                                        is CoilImageRequest.ImageRequest ->
                                            SingletonImageLoader.get(
                                                requestTyped.context,
                                            ).enqueue(requestTyped.value)
                                    }
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }

                (requests + contentRequests).awaitAll()
            }
        }
    }

    fun preCacheMap(
        scope: CoroutineScope,
        context: PlatformContext,
        screenSize: Size,
        mapUrl: String?,
    ) {
        // Unlike preFetchImages, this does not claim the URL up front, so each call made before a
        // load succeeds launches its own request.
        if (mapUrl != null && mapPreCache[mapUrl] != true) {
            scope.launch(Dispatchers.IO) {
                val request = coilImageRequest(mapUrl, context, screenSize).await()

                val imageLoader = SingletonImageLoader.get(request.context)

                val result = imageLoader.execute(request.value)

                // execute suspends until the load finishes, and any other result leaves the URL
                // unmarked so a later call tries again.
                if (result is SuccessResult) {
                    mapPreCache[mapUrl] = true
                }
            }
        }
    }
}

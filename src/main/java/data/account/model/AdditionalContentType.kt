package data.account.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.settings.ReOrderable

/**
 * One extra page of an event ("More" list): text sections, a web link, a schedule of activities
 * or an image gallery.
 */
sealed class AdditionalContentType {
    abstract val screenTitle: String

    /** The uploaded image a page shows at its top, if it has one. */
    val hosted: Hosted?
        get() = ((this as? AdditionalContent)?.imageType as? ImageType.URL)?.let { Hosted(it.url, it.url) }

    data class Hosted(val thumbnailUrl: String?, val fullsizePostURL: String?)

    data class AdditionalContent(
        override val screenTitle: String,
        val imageType: ImageType,
        val additionalContent: List<HeaderAndContent>,
    ) : AdditionalContentType()

    data class AdditionalContentWeb(
        override val screenTitle: String,
        val url: String,
    ) : AdditionalContentType()

    data class AdditionalContentScheduled(
        override val screenTitle: String,
        val scheduledItems: List<ScheduledItem>,
    ) : AdditionalContentType()

    data class AdditionalContentGallery(
        override val screenTitle: String,
        val galleryList: List<ImageType>,
    ) : AdditionalContentType()

    @Serializable
    data class HeaderAndContent(
        val header: String = "",
        val content: String = "",
    ) : ReOrderable {
        override val key: String get() = header
        override val name: String get() = header
    }

    /**
     * One activity of a scheduled page; also the row of its CSV import/export.
     */
    @Serializable
    data class ScheduledItem(
        val title: String,
        val location: String,
        val startTime: LocalDateTime,
        val endTime: LocalDateTime,
        val description: String,
    )

    /**
     * Images that are not uploaded yet (ImageType.File) or absent are left out of the network form.
     */
    fun mapToFirestore(): AdditionalContentTypeNetwork = when (this) {
        is AdditionalContent -> AdditionalContentTypeNetwork(
            type = AdditionalContentTypeNetwork.TEXT,
            screenTitle = screenTitle,
            image = imageType.toImageNetwork(),
            additionalContent = additionalContent,
        )
        is AdditionalContentWeb -> AdditionalContentTypeNetwork(
            type = AdditionalContentTypeNetwork.WEB,
            screenTitle = screenTitle,
            url = url,
        )
        is AdditionalContentScheduled -> AdditionalContentTypeNetwork(
            type = AdditionalContentTypeNetwork.SCHEDULE,
            screenTitle = screenTitle,
            scheduledItems = scheduledItems,
        )
        is AdditionalContentGallery -> AdditionalContentTypeNetwork(
            type = AdditionalContentTypeNetwork.GALLERY,
            screenTitle = screenTitle,
            galleryList = galleryList.mapNotNull { it.toImageNetwork() },
        )
    }
}

private fun ImageType.toImageNetwork(): ImageNetwork? =
    (this as? ImageType.URL)?.let { ImageNetwork(it.url, it.width, it.height) }

/*
 * Turns the flat serialized form of an additional content page into the domain
 * AdditionalContentType by switching on its type string. Each kind reads only its own fields. The
 * fields of other kinds keep their declared defaults, so a stored document needs only the fields
 * of its kind.
 */
package data.account.model

import data.DomainMapper
import kotlinx.serialization.Serializable
import ui.screens.draftSchedule.editing.ImageType

/**
 * Flat form of every AdditionalContentType; type picks the kind ("text", "web", "schedule",
 * "gallery", the AdditionalContentScreenType keys) and only that kind's fields are filled.
 */
@Serializable
data class AdditionalContentTypeNetwork(
    val type: String,
    val screenTitle: String,
    val url: String = "",
    val image: ImageNetwork? = null,
    val additionalContent: List<AdditionalContentType.HeaderAndContent> = emptyList(),
    val scheduledItems: List<AdditionalContentType.ScheduledItem> = emptyList(),
    val galleryList: List<ImageNetwork> = emptyList(),
) : DomainMapper<AdditionalContentType> {

    companion object {
        const val TEXT = "text"
        const val WEB = "web"
        const val SCHEDULE = "schedule"
        const val GALLERY = "gallery"
    }

    /**
     * An unknown type throws IllegalArgumentException.
     */
    override fun mapToDomain(vararg param: String): AdditionalContentType = when (type) {
        // A text page with no image gets ImageType.None instead of a null image.
        TEXT -> AdditionalContentType.AdditionalContent(
            screenTitle = screenTitle,
            imageType = image?.mapToDomain() ?: ImageType.None,
            additionalContent = additionalContent,
        )
        // A web page keeps only its title and url, and ignores any image or list that was stored
        // with it.
        WEB -> AdditionalContentType.AdditionalContentWeb(screenTitle = screenTitle, url = url)
        SCHEDULE -> AdditionalContentType.AdditionalContentScheduled(
            screenTitle = screenTitle,
            scheduledItems = scheduledItems,
        )
        // Each gallery image becomes an ImageType.URL that keeps its width and height, in the
        // order stored.
        GALLERY -> AdditionalContentType.AdditionalContentGallery(
            screenTitle = screenTitle,
            galleryList = galleryList.map { it.mapToDomain() },
        )
        else -> throw IllegalArgumentException("Unknown additional content type $type")
    }
}

/**
 * An uploaded image: its URL and pixel size.
 */
@Serializable
data class ImageNetwork(
    val url: String,
    val width: Int,
    val height: Int,
) {
    fun mapToDomain(): ImageType = ImageType.URL(url, width, height)
}

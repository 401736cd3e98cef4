package data.publishedevents.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * A published event in plain values, carried by the event info screen; dates are ISO text.
 */
@Serializable
data class PublishedEventNavParams(
    val accountId: String,
    val accountName: String,
    val accountNameSearchField: String,
    val searchList: List<String>,
    val eventId: String,
    val ownerId: String,
    val imageUrl: String,
    val startDate: String,
    val endDate: String,
    val bannerUrl: String,
    val versionCode: Long,
    val about: String,
    val shortLocation: String,
    val websiteUrl: String,
    val socialList: List<String>,
    val sponsorImageUrl: String?,
    val sponsorClickUrl: String?,
    val isCommunityEvent: Boolean,
) {
    fun mapToPublishedEvent(): PublishedEvent = PublishedEvent(
        accountId = accountId,
        accountName = accountName,
        accountNameSearchField = accountNameSearchField,
        searchList = searchList,
        eventId = eventId,
        ownerId = ownerId,
        imageUrl = imageUrl,
        startDate = LocalDate.parse(startDate),
        endDate = LocalDate.parse(endDate),
        bannerUrl = bannerUrl,
        versionCode = versionCode,
        about = about,
        shortLocation = shortLocation,
        websiteUrl = websiteUrl,
        socialList = socialList,
        sponsorImageUrl = sponsorImageUrl,
        sponsorClickUrl = sponsorClickUrl,
        isCommunityEvent = isCommunityEvent,
    )
}

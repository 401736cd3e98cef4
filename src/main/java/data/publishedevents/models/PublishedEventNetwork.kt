/*
 * Serializable shape of a published event, used for Firestore documents, the served default list
 * and navigation, with its conversion to the domain model. Fields with defaults may be absent from
 * the source. accountId, accountName, eventId and the two dates must be present.
 */
package data.publishedevents.models

import data.DomainMapper
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * A published-list entry as stored in Firestore and served in the default search list. Dates are
 * ISO text such as "2024-07-14".
 */
@Serializable
data class PublishedEventNetwork(
    val accountId: String,
    val accountName: String,
    val accountNameSearchField: String = "",
    val searchList: List<String> = emptyList(),
    val eventId: String,
    val ownerId: String = "",
    val imageUrl: String = "",
    val startDate: String,
    val endDate: String,
    val bannerUrl: String = "",
    val versionCode: Long = 1,
    val about: String = "",
    val shortLocation: String = "",
    val websiteUrl: String = "",
    val socialList: List<String> = emptyList(),
    val sponsorImageUrl: String? = null,
    val sponsorClickUrl: String? = null,
    val isCommunityEvent: Boolean = false,
) : DomainMapper<PublishedEvent> {
    /**
     * LocalDate.parse throws on a date not in ISO form, so one bad entry makes the whole map in
     * searchPublishedEvents or getDefaultPublishedList throw.
     */
    override fun mapToDomain(vararg param: String): PublishedEvent = PublishedEvent(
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

    /**
     * Same result as mapToDomain, whose vararg parameter is not used.
     */
    fun mapToPublishedEvent(): PublishedEvent = mapToDomain()
}

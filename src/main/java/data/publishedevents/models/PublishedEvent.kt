/*
 * Domain form of a published event, with its conversions to the Firestore and navigation shape, to
 * the local database row, and back from the row. Dates become ISO text in both stored forms.
 * Locally the two lists are JSON text and the community flag is 1 or 0.
 * PublishedEventLocal.mapToDomain undoes each of these steps.
 */
package data.publishedevents.models

import com.evdevio.database.PublishedEventLocal
import data.LocalMapper
import kotlinx.datetime.LocalDate
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * An event listed in the public event search. accountNameSearchField and searchList are the
 * lower-case terms the search matches; versionCode is the app version the event needs.
 */
data class PublishedEvent(
    val accountId: String,
    val accountName: String,
    val accountNameSearchField: String,
    val searchList: List<String>,
    val eventId: String,
    val ownerId: String,
    val imageUrl: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val bannerUrl: String,
    val versionCode: Long,
    val about: String,
    val shortLocation: String,
    val websiteUrl: String,
    val socialList: List<String>,
    val sponsorImageUrl: String?,
    val sponsorClickUrl: String?,
    val isCommunityEvent: Boolean,
) : LocalMapper<PublishedEventLocal> {

    /**
     * The dates are the only fields changed; PublishedEventNetwork.mapToDomain parses them back,
     * so the two conversions round-trip.
     */
    fun mapToFirestore(): PublishedEventNetwork = PublishedEventNetwork(
        accountId = accountId,
        accountName = accountName,
        accountNameSearchField = accountNameSearchField,
        searchList = searchList,
        eventId = eventId,
        ownerId = ownerId,
        imageUrl = imageUrl,
        startDate = startDate.toString(),
        endDate = endDate.toString(),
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
     * PublishedEventNavParams is an alias of PublishedEventNetwork, so navigation carries the
     * Firestore shape and mapToPublishedEvent turns it back.
     */
    fun mapToNavigationParams(): PublishedEventNavParams = mapToFirestore()

    /**
     * The lists are stored as JSON text and the dates as ISO text; the vararg parameters are
     * ignored.
     */
    override fun mapToLocal(vararg param: String): PublishedEventLocal = PublishedEventLocal(
        accountId = accountId,
        accountName = accountName,
        accountNameSearchField = accountNameSearchField,
        searchList = Json.encodeToString(searchList),
        eventId = eventId,
        ownerId = ownerId,
        imageUrl = imageUrl,
        startDate = startDate.toString(),
        endDate = endDate.toString(),
        bannerUrl = bannerUrl,
        versionCode = versionCode,
        about = about,
        shortLocation = shortLocation,
        websiteUrl = websiteUrl,
        socialList = Json.encodeToString(socialList),
        sponsorImageUrl = sponsorImageUrl,
        sponsorClickUrl = sponsorClickUrl,
        isCommunityEvent = if (isCommunityEvent) 1L else 0L,
    )
}

/**
 * Any stored value that fails to parse, whether list JSON or date text, throws here.
 * PublishedEventLocalSource.getPublishedEventList catches that per row and leaves the row out.
 * isCommunityEvent is true only for exactly 1.
 */
fun PublishedEventLocal.mapToDomain(): PublishedEvent = PublishedEvent(
    accountId = accountId,
    accountName = accountName,
    accountNameSearchField = accountNameSearchField,
    searchList = Json.decodeFromString(searchList),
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
    socialList = Json.decodeFromString(socialList),
    sponsorImageUrl = sponsorImageUrl,
    sponsorClickUrl = sponsorClickUrl,
    isCommunityEvent = isCommunityEvent == 1L,
)

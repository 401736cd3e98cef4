/*
 * Moves an event edition between three forms: the domain YearData, the Firestore YearDataNetwork
 * and the local database row YearDataLocal. Both kinds of write go through the network form.
 * mapToFirestore turns dates into ISO text and the zone into its id, and maps directions and
 * content pages. mapToLocal then stores that form's lists and objects as JSON text. Reading a row
 * decodes the JSON back into a YearDataNetwork and maps that to the domain, so rows and Firestore
 * documents are parsed by the same rules.
 */
package data.account.model

import com.evdevio.database.YearDataLocal
import data.LocalMapper
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * One edition of an event: its days (dateList holds each day's start, in order), stages, tags and
 * the info pages. version counts the edits of this data.
 */
data class YearData(
    val eventId: String,
    val year: Long,
    val version: Long,
    val dateList: List<LocalDateTime>,
    val zoneId: TimeZone,
    val stageList: List<Stage>,
    val faqList: List<Faq> = emptyList(),
    val mapUrl: String? = null,
    val directions: Directions? = null,
    val about: String = "",
    val appVersion: Int = 1,
    val additionalContentTypeList: List<AdditionalContentType> = emptyList(),
    val tagColorList: List<TagColor> = emptyList(),
    val sponsorImageUrl: String? = null,
    val sponsorClickUrl: String? = null,
) : LocalMapper<YearDataLocal>, FirestoreMapper<YearDataNetwork> {

    /**
     * Each date's toString gives the ISO local date-time text that YearDataNetwork.mapToDomain
     * parses back, so a round trip keeps the dates.
     */
    override fun mapToFirestore(vararg param: String): YearDataNetwork = YearDataNetwork(
        eventId = eventId,
        year = year,
        version = version,
        dateList = dateList.map { it.toString() },
        zoneId = zoneId.id,
        stageList = stageList,
        faqList = faqList,
        mapUrl = mapUrl,
        directions = directions?.mapToFirestore(),
        about = about,
        appVersion = appVersion,
        additionalContentTypeList = additionalContentTypeList.map { it.mapToFirestore() },
        tagColorList = tagColorList,
        sponsorImageUrl = sponsorImageUrl,
        sponsorClickUrl = sponsorClickUrl,
    )

    /**
     * param[0] is the content source name; the row id is that name followed by the eventId. The
     * list and object columns hold the JSON of the network form.
     */
    override fun mapToLocal(vararg param: String): YearDataLocal {
        // The network form is built first so the JSON columns hold exactly the shapes that
        // YearDataLocal.mapToDomain decodes back into a YearDataNetwork.
        val network = mapToFirestore()
        // param must hold at least one value, or param[0] throws. For example, a source name "X"
        // and eventId "e1" give the row id "Xe1".
        return YearDataLocal(
            id = param[0] + eventId,
            eventId = eventId,
            year = year,
            version = version,
            dateList = Json.encodeToString(network.dateList),
            zoneId = network.zoneId,
            stageList = Json.encodeToString(network.stageList),
            faqList = Json.encodeToString(network.faqList),
            mapUrl = mapUrl,
            directions = network.directions?.let { Json.encodeToString(it) },
            about = about,
            appVersion = appVersion.toLong(),
            additionalContentTypeList = Json.encodeToString(network.additionalContentTypeList),
            tagColorList = Json.encodeToString(network.tagColorList),
            sponsorImageUrl = sponsorImageUrl,
            sponsorClickUrl = sponsorClickUrl,
        )
    }
}

/**
 * A null about column becomes empty text, and appVersion narrows from Long back to Int. A column
 * that is not valid JSON for its type throws while decoding, and so do bad dates or zone ids in
 * the final mapping.
 */
fun YearDataLocal.mapToDomain(): YearData = YearDataNetwork(
    eventId = eventId,
    year = year,
    version = version,
    dateList = Json.decodeFromString(dateList),
    zoneId = zoneId,
    stageList = Json.decodeFromString(stageList),
    faqList = Json.decodeFromString(faqList),
    mapUrl = mapUrl,
    directions = directions?.let { Json.decodeFromString(it) },
    about = about ?: "",
    appVersion = appVersion.toInt(),
    additionalContentTypeList = Json.decodeFromString(additionalContentTypeList),
    tagColorList = Json.decodeFromString(tagColorList),
    sponsorImageUrl = sponsorImageUrl,
    sponsorClickUrl = sponsorClickUrl,
).mapToDomain()

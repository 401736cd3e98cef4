/*
 * Maps the Firestore year data document to the domain YearData. It parses each date text and the
 * zone id, and maps the directions and every additional content page. Stages, FAQs and tag colors
 * pass through unchanged.
 */
package data.account.model

import data.DomainMapper
import extensions.mapListToDomain
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable

/**
 * The year data document. Dates are ISO local date-time text, zoneId a zone id.
 */
@Serializable
data class YearDataNetwork(
    val eventId: String,
    val year: Long,
    val version: Long,
    val dateList: List<String>,
    val zoneId: String,
    val stageList: List<Stage> = emptyList(),
    val faqList: List<Faq> = emptyList(),
    val mapUrl: String? = null,
    val directions: DirectionsNetwork? = null,
    val about: String = "",
    val appVersion: Int = 1,
    val additionalContentTypeList: List<AdditionalContentTypeNetwork> = emptyList(),
    val tagColorList: List<TagColor> = emptyList(),
    val sponsorImageUrl: String? = null,
    val sponsorClickUrl: String? = null,
) : DomainMapper<YearData> {
    /**
     * Throws when a date text or the zone id does not parse. dateList keeps its stored order, so
     * its first and last entries remain the edition's first and last days.
     */
    override fun mapToDomain(vararg param: String): YearData = YearData(
        eventId = eventId,
        year = year,
        version = version,
        dateList = dateList.map { LocalDateTime.parse(it) },
        zoneId = TimeZone.of(zoneId),
        stageList = stageList,
        faqList = faqList,
        mapUrl = mapUrl,
        directions = directions?.mapToDomain(),
        about = about,
        appVersion = appVersion,
        additionalContentTypeList = additionalContentTypeList.mapListToDomain(),
        tagColorList = tagColorList,
        sponsorImageUrl = sponsorImageUrl,
        sponsorClickUrl = sponsorClickUrl,
    )
}

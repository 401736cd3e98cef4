package data.artist.model

import data.DomainMapper
import kotlinx.serialization.Serializable

/**
 * An artist document (and an entry of the published festival export).
 */
@Serializable
data class ArtistNetwork(
    val artistId: String,
    val eventId: String,
    val year: Long,
    val version: Long,
    val name: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val genreList: List<String> = emptyList(),
    val socialList: List<String> = emptyList(),
    val performanceList: List<PerformanceNetwork> = emptyList(),
    val isLatestChangeNotifiable: Boolean = false,
    val width: Long = 0,
    val height: Long = 0,
) : DomainMapper<Artist> {
    /**
     * param[0] is the event's time zone id, in which performance times are read back.
     */
    override fun mapToDomain(vararg param: String): Artist = Artist(
        artistId = artistId,
        eventId = eventId,
        year = year,
        version = version,
        name = name,
        description = description,
        imageUrl = imageUrl,
        genreList = genreList,
        socialList = socialList,
        performanceList = performanceList.map { it.mapToDomain(param[0]) },
        isLatestChangeNotifiable = isLatestChangeNotifiable,
        width = width,
        height = height,
    )
}

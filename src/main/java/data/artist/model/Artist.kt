package data.artist.model

import com.evdevio.database.ArtistLocal
import data.LocalMapper
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * An artist of one event with their performances. version is the schedule version the artist was
 * last changed in; isLatestChangeNotifiable says whether that change should notify guests. width
 * and height are the image's pixel size.
 */
data class Artist(
    val artistId: String,
    val eventId: String,
    val year: Long,
    val version: Long,
    val name: String,
    val description: String?,
    val imageUrl: String?,
    val genreList: List<String>,
    val socialList: List<String>,
    val performanceList: List<Performance>,
    val isLatestChangeNotifiable: Boolean,
    val width: Long,
    val height: Long,
) : LocalMapper<ArtistLocal> {

    /**
     * The lists are stored as JSON text; the vararg parameters are ignored.
     */
    override fun mapToLocal(vararg param: String): ArtistLocal = ArtistLocal(
        artistId = artistId,
        eventId = eventId,
        year = year,
        version = version,
        name = name,
        description = description,
        imageUrl = imageUrl,
        genreList = Json.encodeToString(genreList),
        socialList = Json.encodeToString(socialList),
        performanceList = Json.encodeToString(performanceList),
        isLatestChangeNotifiable = if (isLatestChangeNotifiable) 1L else 0L,
        width = width,
        height = height,
    )

    /**
     * zoneId is the event's time zone id, used to turn performance times into instants.
     */
    fun mapToFirestore(zoneId: String): ArtistNetwork = ArtistNetwork(
        artistId = artistId,
        eventId = eventId,
        year = year,
        version = version,
        name = name,
        description = description,
        imageUrl = imageUrl,
        genreList = genreList,
        socialList = socialList,
        performanceList = performanceList.map { it.mapToFirestore(zoneId) },
        isLatestChangeNotifiable = isLatestChangeNotifiable,
        width = width,
        height = height,
    )
}

/**
 * eventId and year come from the year data being read; a null notifiable flag reads as false.
 */
fun ArtistLocal.toDomain(eventId: String, year: Long): Artist = Artist(
    artistId = artistId,
    eventId = eventId,
    year = year,
    version = version,
    name = name,
    description = description,
    imageUrl = imageUrl,
    genreList = Json.decodeFromString(genreList),
    socialList = Json.decodeFromString(socialList),
    performanceList = Json.decodeFromString(performanceList),
    isLatestChangeNotifiable = isLatestChangeNotifiable == 1L,
    width = width,
    height = height,
)

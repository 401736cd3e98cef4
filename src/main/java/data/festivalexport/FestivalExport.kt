package data.festivalexport

import data.account.model.YearDataNetwork
import data.artist.model.ArtistNetwork
import kotlinx.serialization.Serializable

/**
 * The published (live) state of an event as one JSON file: its year data and every live artist,
 * with the version counters they were exported at.
 */
@Serializable
data class FestivalExport(
    val artistVersion: Long,
    val yearDataVersion: Long,
    val yearData: YearDataNetwork,
    val artistList: List<ArtistNetwork>,
)

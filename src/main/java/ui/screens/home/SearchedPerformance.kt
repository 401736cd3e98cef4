package ui.screens.home

import androidx.compose.runtime.Stable
import kotlin.reflect.KClass
import models.DisplayPerformance
import unnamed.ArtistListType

/**
 * Describes a displayPerformance, its artistListType and whether the search is complete
 */
@Stable
data class SearchedPerformance(
    val displayPerformance : DisplayPerformance,
    val artistListType: KClass<out ArtistListType>,
    val isSearchComplete : Boolean = false)

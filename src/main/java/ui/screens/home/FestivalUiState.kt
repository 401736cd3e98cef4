/*
 * The states of loading festival data: none, loading, changing data, errors with a numeric code or
 * an optional string resource, and loaded with a FestivalDay.
 */
package ui.screens.home

import org.jetbrains.compose.resources.StringResource
import ui.screens.FestivalDay

sealed class FestivalUiState {
    data object None : FestivalUiState()
    data object Loading : FestivalUiState()
    data object ChangingData : FestivalUiState()
    data class EventNotFoundError(val code: Int) : FestivalUiState()
    data class Error(val message: StringResource?) : FestivalUiState()
    data class Loaded(val festivalDay: FestivalDay) : FestivalUiState()
}

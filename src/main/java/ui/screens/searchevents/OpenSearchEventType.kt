/*
 * Closed set of the two ways a searched event can be opened: Info or Schedule.
 */
package ui.screens.searchevents

sealed class OpenSearchEventType{
    data object Info: OpenSearchEventType()
    data object Schedule: OpenSearchEventType()
}

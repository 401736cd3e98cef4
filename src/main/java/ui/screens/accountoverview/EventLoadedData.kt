/*
 * Describes an account screen state that has an event loaded: its year data, event reference,
 * loaded account, account list, app mode, account users and an unsaved-changes flag.
 * refreshYearData swaps in new year data for any such state without the caller knowing its
 * concrete subtype. isDifferentYearDataForScreenBeingViewed is true only when the incoming data
 * has the same eventId but is not equal. For example, equal eventIds with one changed field give
 * true, while a different eventId gives false.
 */
package ui.screens.accountoverview

import data.account.model.Account
import data.account.model.EventReference
import data.account.model.YearData
import data.user.AccountUsers
import di.AppMode

sealed interface EventLoadedData {
    val yearData: YearData
    val eventReference: EventReference
    val loadedAccount: Account
    val accountList: List<Account>
    val appMode: AppMode

    val accountUsers: List<AccountUsers>

    /**
     * Each branch calls the data-class copy of its own subtype, so only yearData changes and every
     * other field, including screen-specific ones, is kept. The when is an expression over a
     * sealed interface and must be exhaustive, so a new implementing state will not compile until
     * a branch is added here.
     */
    fun refreshYearData(newYearData: YearData) : AccountUiState {
        return when(this){
            is AccountUiState.EventLoaded -> this.copy(yearData = newYearData)
            is AccountUiState.EditEvent -> this.copy(yearData = newYearData)
            is AccountUiState.EditSponsor -> this.copy(yearData = newYearData)
            is AccountUiState.EditAbout -> this.copy(yearData = newYearData)
            is AccountUiState.EditFaq -> this.copy(yearData = newYearData)
            is AccountUiState.EditDirections -> this.copy(yearData = newYearData)
            is AccountUiState.EditMap -> this.copy(yearData = newYearData)
            is AccountUiState.EditAccountFromEvent -> this.copy(yearData = newYearData)
            is AccountUiState.EditAdditionalContent -> this.copy(yearData = newYearData)
            is AccountUiState.PreviewDraftApp -> this.copy(yearData = newYearData)
            is AccountUiState.ScheduledMessageList -> this.copy(yearData = newYearData)
            is AccountUiState.MessageGuests -> this.copy(yearData = newYearData)
            is AccountUiState.EventManagementMenu -> this.copy(yearData = newYearData)
            is AccountUiState.OpenLiveApp -> this.copy(yearData = newYearData)
            is AccountUiState.DraftLineupPublishing -> this.copy(yearData = newYearData)
            is AccountUiState.OpenReviewAndPublish -> this.copy(yearData = newYearData)
            is AccountUiState.OpenDraftSchedule -> this.copy(yearData = newYearData)
            is AccountUiState.AnalyticsJoined -> this.copy(yearData = newYearData)
            is AccountUiState.AnalyticsUsage -> this.copy(yearData = newYearData)
        }
    }

    /**
     * True if we are showing something that points to wanting to see the event stored with the passed in
     * year data
     */
    fun isDifferentYearDataForScreenBeingViewed(newYearData: YearData) : Boolean
        = newYearData.eventId == yearData.eventId && newYearData != yearData

    /**
     * Each implementing state supplies its own rule for this flag.
     */
    val isUnsavedChanges: Boolean
}

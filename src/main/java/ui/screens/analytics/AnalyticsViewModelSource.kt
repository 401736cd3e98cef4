/*
 * Declares the actions an analytics screen can request from its view model, split between the
 * joined-analytics and usage-analytics states, each taking that state's current value.
 */
package ui.screens.analytics

import ui.screens.accountoverview.AccountUiState

interface AnalyticsViewModelSource {
    fun loadJoinedData(uiState: AccountUiState.AnalyticsJoined)
    fun refreshData(uiState: AccountUiState.AnalyticsJoined)
    fun hardRefreshData(uiState: AccountUiState.AnalyticsJoined)
    fun exportJoinedAnalytics(uiState: AccountUiState.AnalyticsJoined)

    fun exportUsageAnalytics(uiState: AccountUiState.AnalyticsUsage)
    fun loadUsageAnalytics(uiState: AccountUiState.AnalyticsUsage, isInitialLoad: Boolean)
    fun refreshData(uiState: AccountUiState.AnalyticsUsage)
}

/*
 * Declares the local store for accounts, event year data, the active account choice and version
 * state. The account list is read as a Flow; the other reads and most writes suspend.
 */
package data.account

import data.account.model.Account
import data.account.model.YearData
import data.artist.CurrentVersionState
import di.ContentSource
import kotlinx.coroutines.flow.Flow

interface AccountLocalApi {
    fun getAccountList(): Flow<List<Account>>
    suspend fun insertAccountList(accountList: List<Account>)
    suspend fun insertAccount(account: Account)
    suspend fun getYearData(contentSource: ContentSource, eventId: String): YearData?
    suspend fun insertYearData(contentSource: ContentSource, yearData: YearData)
    suspend fun updateAccount(newAccount: Account)
    /**
     * Setting and clearing the active account are not suspend functions, unlike the getters.
     */
    suspend fun getActiveAccount(): Account?
    fun setActiveAccount(accountId: String)
    suspend fun getActiveAccountId(): String?
    fun clearActiveAccount()
    fun updateCurrentVersionState(currentVersionState: CurrentVersionState)
}

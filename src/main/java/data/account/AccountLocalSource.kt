/*
 * Stores accounts, per-event year data and current version state in SQLDelight tables, and keeps
 * the active account id in Settings under the "activeAccount" key. Account reads come back as a
 * Flow that re-emits when the table changes. Year data and the active account are read once per
 * call and converted to domain models.
 */
package data.account

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.russhwolf.settings.Settings
import com.evdevio.database.AccountQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.YearDataQueries
import data.account.model.Account
import data.account.model.YearData
import data.account.model.mapToDomain
import data.account.model.toDomain
import data.artist.CurrentVersionState
import di.ContentSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AccountLocalSource(
    private val accountQueries: AccountQueries,
    private val yearDataQueries: YearDataQueries,
    private val currentVersionStateQueries: CurrentVersionStateQueries,
    private val settings: Settings,
) : AccountLocalApi {


    override fun getAccountList(): Flow<List<Account>> = accountQueries.selectAll()
        .asFlow()
        .mapToList(Dispatchers.IO)
        .map {
            it.map { it.toDomain() }
        }

    /**
     * One transaction wraps the whole list, so all rows are written together or none are.
     */
    override suspend fun insertAccountList(accountList: List<Account>) =
        accountQueries.transaction {
            accountList.forEach {
                accountQueries.insertFullAccount(it.mapToLocal())
            }
        }

    override suspend fun insertAccount(account: Account) {
        accountQueries.transaction {
            accountQueries.insertFullAccount(account.mapToLocal())
        }
    }

    /**
     * The row key is contentSource.named followed directly by eventId, so "live" and "42" give
     * "live42". Returns null when no row matches.
     */
    override suspend fun getYearData(
        contentSource: ContentSource,
        eventId: String
    ): YearData? =
        yearDataQueries.select(contentSource.named + eventId).executeAsOneOrNull()?.mapToDomain()

    override suspend fun insertYearData(
        contentSource: ContentSource,
        yearData: YearData
    ) {
        yearDataQueries.insert(yearData.mapToLocal(contentSource.named))
    }


    /**
     * Uses the same insertFullAccount statement as insertAccount, but without a transaction block.
     */
    override suspend fun updateAccount(newAccount: Account) {
        accountQueries.insertFullAccount(newAccount.mapToLocal())
    }

    /**
     * Looks up the id saved by setActiveAccount. When no id is stored, the lookup uses the default
     * passed to getString. Returns null when no row matches.
     */
    override suspend fun getActiveAccount(): Account? =
        accountQueries.select(settings.getString("activeAccount", "")).executeAsOneOrNull()
            ?.toDomain()

    override fun setActiveAccount(accountId: String) =
        settings.putString("activeAccount", accountId)

    /**
     * Returns null when the key was never set or was removed by clearActiveAccount, whereas
     * getActiveAccount falls back to a default id.
     */
    override suspend fun getActiveAccountId(): String? =
        settings.getStringOrNull("activeAccount")

    override fun clearActiveAccount() {
        settings.remove("activeAccount")
    }


    override fun updateCurrentVersionState(currentVersionState: CurrentVersionState) {
        println(
            "QQQ account Updating current version state: ${currentVersionState.source} with artist version ${currentVersionState.artistVersion}"
        )
        currentVersionStateQueries.insert(
            currentVersionState.mapToLocal()
        )
    }

}

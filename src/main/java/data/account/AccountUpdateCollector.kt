package data.account

import data.account.model.Account
import kotlinx.coroutines.flow.FlowCollector

// Records the update time and caches each account locally before passing it downstream.
class AccountUpdateCollector(
    private val collector: FlowCollector<Account>,
    private val repository: AccountRepository,
    private val key: String
) : FlowCollector<Account> {
    override suspend fun emit(value: Account) {
        // The timestamp is saved before the insert, so a failed insert still leaves it updated.
        repository.settings.putLong(key, repository.timeProvider.getSystemMillis())
        repository.local.insertAccount(value)
        // Downstream receives the value only after both writes return without throwing.
        collector.emit(value)
    }

}

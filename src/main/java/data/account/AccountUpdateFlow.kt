/*
 * Wraps an account Flow so that each collection routes every emitted Account through a new
 * AccountUpdateCollector built from the given repository and key.
 */
package data.account

import data.account.model.Account
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountUpdateFlow(
    private val flow: Flow<Account>,
    private val repository: AccountRepository,
    private val key: String
) : Flow<Account> {
    override suspend fun collect(collector: FlowCollector<Account>) {
        flow.collect(AccountUpdateCollector(
            collector = collector,
            repository = repository,
            key = key
        ))
    }
}

/*
 * Adapts a Firestore snapshot flow into a flow of notification message results, converting each
 * snapshot as it arrives.
 */
package data.messaging

import data.account.ResultOf
import data.messaging.model.NotificationMessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import dev.gitlive.firebase.firestore.QuerySnapshot

internal class ScheduledNotificationsFlow(
    private val flow: Flow<QuerySnapshot>,
    private val source: MessagingRemoteSource
) : Flow<ResultOf<List<NotificationMessage>>> {

    override suspend fun collect(collector: FlowCollector<ResultOf<List<NotificationMessage>>>) {
        // Each collect call gets a new collector, so separate collectors share no conversion
        // state.
        flow.collect(ScheduledNotificationsCollector(collector, source))
    }
}

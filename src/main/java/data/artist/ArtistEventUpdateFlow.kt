/*
 * Adapts a flow of document snapshots into a flow of version-state results by passing each
 * snapshot through an ArtistEventUpdateCollector bound to the given account and year data.
 */
package data.artist

import data.account.ResultOf
import data.account.model.YearData
import dev.gitlive.firebase.firestore.DocumentSnapshot
import di.ContentSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArtistEventUpdateFlow(
    private val flow: Flow<DocumentSnapshot>,
    private val source: ArtistRemoteSource,
    private val contentSource: ContentSource,
    private val accountId: String,
    private val yearData: YearData
) : Flow<ResultOf<CurrentVersionState>> {
    /**
     * Each call to collect collects the snapshot flow with a fresh collector wrapping the caller's
     * one.
     */
    override suspend fun collect(collector: FlowCollector<ResultOf<CurrentVersionState>>) =
        flow.collect(
            ArtistEventUpdateCollector(
                collector,
                source,
                contentSource,
                accountId,
                yearData
            )
        )
}

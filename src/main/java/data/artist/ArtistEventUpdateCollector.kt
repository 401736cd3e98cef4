/*
 * Turns each Firestore document snapshot from an upstream flow into a version-state result and
 * forwards it downstream. An existing snapshot is decoded and mapped to the domain model, while a
 * missing one triggers a direct query through the remote source as a fallback. The isSnapShotNull
 * flag lives on the remote source, so every collector using that source shares it.
 */
package data.artist

import data.account.ResultOf
import data.account.model.YearData
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.decode
import di.ContentSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi

class ArtistEventUpdateCollector<T>(
    private val collector: FlowCollector<ResultOf<CurrentVersionState>>,
    private val source: ArtistRemoteSource,
    private val contentSource: ContentSource,
    private val accountId: String,
    private val yearData: YearData
) : FlowCollector<T> {
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun emit(value: T) {
        // The cast sits outside the try, so a value that is not a DocumentSnapshot throws out of
        // emit instead of becoming a Failure. A null from the block below skips the emit through
        // the return.
        collector.emit(
            (value as DocumentSnapshot).let { snapShot ->
                try {
                    source.run {
                        logger.i("Checking If ${contentSource.named} Snapshot Exists")
                        if (snapShot.exists) {
                            // This is logged only on the change from missing back to present, so
                            // the recovery message appears once per gap.
                            if (isSnapShotNull) {
                                isSnapShotNull = false
                                logger.e(
                                    "Snap Shot Was Null But Is No Longer Null",
                                    Exception("Fallback Recovers")
                                )
                            }
                            logger.i("Snapshot Exists")
                            // With the NONE behavior, server timestamps that are still pending
                            // decode with no value.
                            val networkVersionState = decode<CurrentVersionStateNetwork>(
                                snapShot.encodedData(ServerTimestampBehavior.NONE)
                            )
                                .also { logger.i("Current Version State: $it") }
                            logger.i("Version Code for $contentSource: ${networkVersionState.versionNumber}")
                            ResultOf.Success(networkVersionState.mapToDomain(contentSource.named))
                        } else {
                            logger.i("Snapshot Does Not Exist. Attempt to fetch manually")
                            isSnapShotNull = true
                            // The fallback query is keyed by the account and by the event of the
                            // given year data.
                            getCurrentVersionState(
                                contentSource,
                                accountId,
                                yearData.eventId
                            ).run {
                                when (this) {
                                    is ResultOf.Failure -> {
                                        logger.e(
                                            "Snap Shot Was Null And Failed To Query Directly",
                                            Exception("Fallback Error")
                                        )
                                        // Returning null means nothing is emitted for this
                                        // snapshot, so a failed fallback stays invisible
                                        // downstream.
                                        null
                                    }
                                    is ResultOf.Success -> {
                                        logger.e(
                                            "Snap Shot Backup Success",
                                            Exception("Fallback Success")
                                        )
                                        ResultOf.Success(result)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    source.logger.e("Exception Getting Current Version State", e)
                    // Decoding or fallback errors are emitted as a Failure rather than ending the
                    // flow.
                    ResultOf.Failure(e)
                }
            } ?: return
        )
    }
}

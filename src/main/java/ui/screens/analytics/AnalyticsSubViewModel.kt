/*
 * Loads join and usage analytics for one event and account through the two repositories, turns
 * each result into a copy of the AccountUiState it was given, and exports rows held in that state
 * to CSV files the user picks. Each load and export runs in a coroutine on the IO dispatcher in
 * the injected scope. Every repository answer pushes a state with NotProcessing, and failures
 * surface as snackbar messages. The refresh methods set Processing first and then call a load
 * method, so the screen stays busy until the repository answers. Usage rows come from
 * buildArtistStatsRows, which matches report items to artists' performances.
 */
package ui.screens.analytics

import com.russhwolf.settings.Settings
import common.SubViewModel
import common.TimeFormat
import common.milliSecondsInHour
import data.account.ResultOf
import data.account.model.YearData
import data.analytics.AnalyticsRepositoryApi
import data.analytics.UsageAnalyticsCurrentException
import data.analytics.models.ArtistReportItem
import data.analytics.models.splitArtistReportItems
import data.analytics.models.toEventStatReportItem
import data.artist.ArtistRepositoryApi
import data.artist.model.Artist
import di.MultiLogger
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.FileKitDialogSettings
import io.github.vinceglb.filekit.dialogs.openFileSaver
import io.github.vinceglb.filekit.writeString
import dev.sargunv.kotlindsv.Csv
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import models.DisplayPerformance
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_refresh_success_message
import myapplication.shared.generated.resources.analytics_warning_refresh_limit
import myapplication.shared.generated.resources.error_generic_message
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountUiState.AnalyticsJoined
import ui.screens.accountoverview.AccountUiState.AnalyticsUsage
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.SnackbarMessage
import ui.screens.analytics.models.ArtistStatRowExport
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.analytics.models.JoinRowExport
import ui.screens.analytics.models.UsageStatRowExport

/**
 * settings is used only by hardRefreshData, and fileKit only by the two export methods.
 */
class AnalyticsSubViewModel(
    private val analyticsRepository: AnalyticsRepositoryApi,
    private val artistRepository: ArtistRepositoryApi,
    val logger: MultiLogger,
    val settings: Settings,
    val fileKit: FileKit
) : AnalyticsViewModelSource,
    SubViewModel<AccountUiState> {

    /**
     * All four lateinit members must be assigned before any method here runs; reading an unset
     * lateinit throws, and every load and export reads scope to launch its coroutine.
     */
    override lateinit var uiStateChanged: (AccountUiState, String) -> Unit
    override lateinit var getUiState: () -> AccountUiState
    override lateinit var errorStateChanged: (SnackbarMessage, String) -> Unit
    override lateinit var scope: CoroutineScope

    override val source = "AnalyticsSubViewModel"

    /**
     * Does not set Processing itself; refreshData and hardRefreshData do that before calling in,
     * and this method clears it whatever the outcome.
     */
    override fun loadJoinedData(uiState: AnalyticsJoined) {
        scope.launch(Dispatchers.IO) {
            when (val result = analyticsRepository.getLatestJoinAnalytics(
                eventId = uiState.yearData.eventId,
                accountId = uiState.loadedAccount.accountId
            )
            ) {
                is ResultOf.Failure -> {
                    // The failure copy keeps whatever joinRowList the passed-in state already
                    // held, so a failed reload leaves the previous rows on screen.
                    logger.e("Error Fetching Analytics", result.exception)
                    updateUiState(
                        uiState.copy(processingState = ProcessingState.NotProcessing)
                    )
                    updateErrorState(
                        SnackbarMessage(messageResource = Res.string.error_generic_message)
                    )
                }

                is ResultOf.Success -> {
                    // Success replaces joinRowList wholesale with the repository's list rather
                    // than merging.
                    updateUiState(
                        uiState.copy(
                            processingState = ProcessingState.NotProcessing,
                            joinRowList = result.result
                        )
                    )
                }
            }
        }
    }

    /**
     * isInitialLoad goes to the repository and also decides whether a successful load shows the
     * refresh-success snackbar.
     */
    override fun loadUsageAnalytics(uiState: AnalyticsUsage, isInitialLoad: Boolean) {

        scope.launch(Dispatchers.IO) {
            when (val usageAnalytics = analyticsRepository.getUsageAnalytics(
                eventId = uiState.yearData.eventId,
                accountId = uiState.loadedAccount.accountId,
                isInitialLoad = isInitialLoad
            )
            ) {
                is ResultOf.Failure -> {
                    updateUiState(
                        uiState.copy(processingState = ProcessingState.NotProcessing)
                    )
                    // This exception gets its own refresh-limit warning, is not logged, and
                    // return@launch ends the coroutine so the generic error message is not shown
                    // as well.
                    if (usageAnalytics.exception is UsageAnalyticsCurrentException) {
                        updateErrorState(
                            SnackbarMessage(
                                messageResource = Res.string.analytics_warning_refresh_limit
                            )
                        )
                        return@launch
                    }
                    logger.e("Error Fetching Analytics", usageAnalytics.exception)
                    updateErrorState(SnackbarMessage(messageResource = Res.string.error_generic_message))
                }

                is ResultOf.Success -> {
                    // Artists are fetched only after usage data succeeds, because stat rows need
                    // each performance's artist.
                    when (val artistListResult = artistRepository.getArtistsForAnalytics(
                        accountId = uiState.loadedAccount.accountId,
                        yearData = uiState.yearData
                    )
                    ) {
                        is ResultOf.Failure -> {
                            // Falls back to the artistList already in the state, so stats still
                            // render for performances known from an earlier load; items whose
                            // performance is not in that older list yield no row.
                            logger.e("Error Fetching Artists", artistListResult.exception)
                            // The destructured pair is split by position: the first list becomes
                            // artist rows, the second is stored as eventStats.
                            val (profileViews, favorites) = usageAnalytics.result.toEventStatReportItem()
                                .splitArtistReportItems()
                            val artistStatRowList = buildArtistStatsRows(
                                uiState.yearData,
                                uiState.artistList,
                                profileViews
                            )
                            updateUiState(
                                uiState.copy(
                                    processingState = ProcessingState.NotProcessing,
                                    eventStats = favorites,
                                    artistStats = artistStatRowList,
                                    artistList = uiState.artistList
                                )
                            )
                            updateErrorState(SnackbarMessage(messageResource = Res.string.error_generic_message))
                        }

                        is ResultOf.Success -> {
                            val (profileViews, favorites) = usageAnalytics.result.toEventStatReportItem()
                                .splitArtistReportItems()
                            val artistStatRowList = buildArtistStatsRows(
                                uiState.yearData,
                                artistListResult.result,
                                profileViews
                            )
                            updateUiState(
                                uiState.copy(
                                    processingState = ProcessingState.NotProcessing,
                                    eventStats = favorites,
                                    artistStats = artistStatRowList,
                                    artistList = artistListResult.result
                                )
                            )
                            // refreshData passes false and the initial load passes true, so only a
                            // user refresh confirms success.
                            if (!isInitialLoad) {
                                updateErrorState(SnackbarMessage(messageResource = Res.string.analytics_refresh_success_message))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the state busy and reuses loadJoinedData, which launches its own coroutine, so this
     * returns at once.
     */
    override fun refreshData(uiState: AnalyticsJoined) {
        logger.i("Refreshing Join Analytics")
        updateUiState(
            uiState.copy(processingState = ProcessingState.Processing)
        )
        loadJoinedData(uiState)
    }

    /**
     * Logs at error level with a constructed exception so manual refreshes show up among error
     * reports without anything having thrown.
     */
    override fun hardRefreshData(uiState: AnalyticsJoined) {
        logger.e(
            "Hard Refresh Analytics ${uiState.loadedAccount.accountName} - ${uiState.yearData.eventId}: ${uiState.joinRowList.size} current rows",
            IllegalStateException("Manual Data Refresh Triggered")
        )
        // Writes 0 under the lastAnalytics-<eventId> settings key before reloading.
        settings.putLong("lastAnalytics-${uiState.yearData.eventId}", 0L)
        // Clearing joinRowList makes the screen show no rows while the reload runs.
        updateUiState(
            uiState.copy(
                processingState = ProcessingState.Processing,
                joinRowList = emptyList()
            )
        )
        // loadJoinedData receives the original state, not the cleared one, so if the fetch fails
        // the old rows reappear with NotProcessing.
        scope.launch(Dispatchers.IO) {
            delay(1000)
            loadJoinedData(uiState)
        }
    }

    /**
     * isInitialLoad = false lets the refresh-limit check and the success snackbar apply.
     */
    override fun refreshData(uiState: AnalyticsUsage) {
        logger.i("Refreshing Usage Analytics")
        updateUiState(
            uiState.copy(processingState = ProcessingState.Processing)
        )
        loadUsageAnalytics(uiState, isInitialLoad = false)
    }

    override fun exportJoinedAnalytics(uiState: AnalyticsJoined) {
        scope.launch(Dispatchers.IO) {
            try {
                val exportData = uiState.joinRowList.map {
                    // hourBucket is multiplied into epoch milliseconds, so it counts hours since
                    // the epoch; for example, 10 becomes 10 × 3,600,000 = 36,000,000 ms, which is
                    // 1970-01-01T10:00 in UTC. The rows are then sorted newest first.
                    JoinRowExport(
                        platform = it.platform,
                        date = Instant.fromEpochMilliseconds(it.hourBucket * milliSecondsInHour)
                            .toLocalDateTime(TimeZone.UTC),
                        joins = it.joins
                    )
                }
                    .sortedByDescending { it.date }
                // Encoding happens before the dialog opens, so an encoding error shows the generic
                // message without asking for a file.
                val analyticsString = Csv.encodeToString(exportData)
                // openFileSaver returns null when no file is chosen; the safe call then writes
                // nothing and shows no message.
                val platformFile = fileKit.openFileSaver(
                    suggestedName = "joined_analytics",
                    extension = "csv",
                    dialogSettings = FileKitDialogSettings.createDefault()
                )
                platformFile?.writeString(analyticsString)
            } catch (exception: Exception) {
                logger.e("Error Exporting Analytics", exception)
                updateErrorState(SnackbarMessage(messageResource = Res.string.error_generic_message))
            }
        }
    }

    override fun exportUsageAnalytics(uiState: AnalyticsUsage) {
        scope.launch(Dispatchers.IO) {
            try {

                // Artist rows are ordered by totalFavorite, highest first, and usage rows by
                // total, highest first.
                val exportData = uiState.artistStats.map { ArtistStatRowExport.from(it) }
                    .sortedByDescending { it.totalFavorite }
                val usageData = uiState.eventStats.map { UsageStatRowExport.from(it) }
                    .sortedByDescending { it.total }

                val favoriteString = Csv.encodeToString(exportData)
                val usageString = Csv.encodeToString(usageData)

                // The two save dialogs open one after the other; skipping the first still opens
                // the second, while an exception in the first leaves the second unopened.
                val artistStatFile = fileKit.openFileSaver(
                    suggestedName = "artist_analytics",
                    extension = "csv",
                    dialogSettings = FileKitDialogSettings.createDefault()
                )
                artistStatFile?.writeString(favoriteString)

                val usageStatFile = fileKit.openFileSaver(
                    suggestedName = "usage_analytics",
                    extension = "csv",
                    dialogSettings = FileKitDialogSettings.createDefault()
                )
                usageStatFile?.writeString(usageString)

            } catch (exception: Exception) {
                logger.e("Error Exporting Analytics", exception)
                updateErrorState(SnackbarMessage(messageResource = Res.string.error_generic_message))
            }
        }
    }

    /**
     * Output order follows artistStats, not artistList. With artist A having performances p1 and
     * p2, artist B having p3, and stat items for p2 and p9, the result is a single row for p2
     * carrying artist A.
     */
    fun buildArtistStatsRows(
        yearData: YearData,
        artistList: List<Artist>,
        artistStats: List<ArtistReportItem>
    ): List<ArtistStatsRow> {
        // Stages are keyed once here and passed to every DisplayPerformance.from call instead of
        // being searched per row.
        val stageMap = yearData.stageList.associateBy { it.key }

        // Create a map of performanceId -> Pair(Artist, Performance) for fast lookups
        val artistAndPerformanceById = buildMap {
            for (artist in artistList) {
                for (performance in artist.performanceList) {
                    // If two artists list the same performanceId, the later artist in artistList
                    // overwrites the earlier one, so each id maps to one pair.
                    put(performance.performanceId, Pair(artist, performance))
                }
            }
        }

        // Stat items without a matching performance are dropped
        return artistStats.mapNotNull { statItem ->
            artistAndPerformanceById[statItem.performanceId]?.let { (artist, performance) ->
                // This block is only executed if the pair is not null
                ArtistStatsRow(
                    performanceId = statItem.performanceId,
                    displayPerformance = DisplayPerformance.from(
                        yearData,
                        TimeFormat.Twelve,
                        yearData.stageList,
                        artist,
                        performance,
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        stageMap
                    ),
                    profileViews = statItem.profileViews,
                    favorites = statItem.favorites
                )
            }
        }
    }
}

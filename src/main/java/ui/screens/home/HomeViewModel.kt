/*
 * Loads the active account and event, then keeps one FestivalUiState up to date for the home
 * screens. loadFestival resolves the event once through loadEvent. It then combines the artist,
 * favourite, alarm and seen flows with the controls flow into a FestivalDay, rebuilt on every
 * emission. Each user action only updates controls or a small StateFlow, and the next combine
 * emission carries the change into the UI. A listener started per load follows the event's
 * published version: it reloads everything when the event info changes, or fetches a changed
 * schedule. Calling loadFestival again cancels the previous load's job together with that listener
 * and the inbox collector.
 */
package ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import coil3.PlatformContext
import coil3.size.Size
import com.russhwolf.settings.Settings
import common.ImageCacher
import common.TimeFormat
import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import common.states.FavoriteState
import common.states.FestivalActiveState
import data.account.AccountRepositoryApi
import data.account.ResultOf
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.YearData
import data.alarms.AlarmRepositoryApi
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import data.artist.VersionStateChanges
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.messaging.MessagingRepositoryApi
import data.myevents.MyEventRepositoryApi
import data.seen.SeenRepositoryApi
import di.ContentSource
import di.MultiLogger
import di.OSPlatform
import di.ScheduleChangeNotifier
import home.ScheduleChangeFilter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import models.DisplayPerformance
import ui.elements.artist.SeenState
import ui.screens.FestivalDay
import ui.screens.grid.GridZoom
import ui.screens.grid.ImmutableLocalDateTime
import ui.screens.settings.SettingsViewModel
import unnamed.AppScreens
import unnamed.ArtistListType
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.hours

/**
 * The attendee schedule (and the organiser's preview of it): loads the active event ("activeAccount" and
 * "activeEventSelectedKey" settings) from the repositories of [contentSource], and keeps [festivalUiState] up to
 * date with the artists, favourites, alarms and seen marks, the chosen day, search and dark mode.
 */
class HomeViewModel(
    darkModeState: DarkModeState,
    private val contentSource: ContentSource,
    private val osPlatform: OSPlatform,
    private val artistRepositoryApi: ArtistRepositoryApi,
    private val alarmRepositoryApi: AlarmRepositoryApi,
    private val accountRepositoryApi: AccountRepositoryApi,
    private val seenRepositoryApi: SeenRepositoryApi,
    private val messagingRepositoryApi: MessagingRepositoryApi,
    private val myEventRepositoryApi: MyEventRepositoryApi,
    private val analyticsRepositoryApi: AnalyticsRepositoryApi,
    private val timeProvider: TimeProvider,
    private val settings: Settings,
    private val multiLogger: MultiLogger,
    private val scheduleChangeNotifier: ScheduleChangeNotifier,
    private val analyticsLogger: AnalyticsLogger,
    private val articleFilter: ScheduleChangeFilter,
    private val imageCacher: ImageCacher,
) : ScreenModel {

    /** What the user chose; every change rebuilds the FestivalDay. */
    private data class Controls(
        val selectedDayIndex: Int? = null,
        val previousDayIndex: Int? = null,
        val searchedPerformance: SearchedPerformance? = null,
        val isTimeJump: Boolean = false,
        val isForceOpenDaySelector: Boolean = false,
        val isSystemDarkMode: Boolean = false,
        val darkModeState: DarkModeState,
        val settingsVersion: Int = 0,
        /** Artists of a published schedule change, as checkForUpdates found them. */
        val performanceListUpdates: List<Artist> = emptyList(),
        /** The inbox's last-seen marker, followed while the event is open. */
        val lastMessageSeen: LocalDateTime? = null,
        /** The newest message send time of the event's version state as the backend sent it. */
        val lastMessageSent: LocalDateTime? = null,
    )

    /**
     * What loadEvent resolved for one load; it stays fixed until the next loadFestival.
     * hasUnreadMessage is only the fallback used before the inbox's last-seen flow has emitted.
     */
    private class LoadedEvent(
        val account: Account,
        val yearData: YearData,
        val currentVersionState: CurrentVersionState,
        val hasUnreadMessage: Boolean,
    )

    /**
     * Set back to Loading at the start of each loadFestival, then replaced by Loaded, Error or
     * EventNotFoundError.
     */
    private val _festivalUiState = MutableStateFlow<FestivalUiState>(FestivalUiState.Loading)
    val festivalUiState: StateFlow<FestivalUiState> = _festivalUiState.asStateFlow()

    /**
     * Mirrors the dark mode passed to updateDarkModeValues and updateDarkModeState; the same value
     * also goes into controls, so the festival day's isDarkMode follows it.
     */
    private val _darkModeFlow = MutableStateFlow(darkModeState)
    val darkModeFlow: StateFlow<DarkModeState> = _darkModeFlow.asStateFlow()

    /** The half-hour slot (0..47) of the time tab. */
    private val _selectedTime = MutableStateFlow(0)
    val selectedTime: StateFlow<Int> = _selectedTime.asStateFlow()

    /** The index into the festival day's stageList of the stage tab. */
    private val _selectedStage = MutableStateFlow(0)
    val selectedStage: StateFlow<Int> = _selectedStage.asStateFlow()

    /**
     * Holds the raw text; it is trimmed only when matched in updateSearchResults.
     */
    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()

    /** The performances whose artist name holds the search text (none for a blank text). */
    private val _searchResults = MutableStateFlow<List<DisplayPerformance>>(emptyList())
    val searchResults: StateFlow<List<DisplayPerformance>> = _searchResults.asStateFlow()

    /** The performance whose profile is open, if any. */
    private val _profilePerformance = MutableStateFlow<DisplayPerformance?>(null)
    val profilePerformance: StateFlow<DisplayPerformance?> = _profilePerformance.asStateFlow()

    /** Zoom requests (keyboard shortcuts) for the grid. */
    private val _gridZoom = MutableSharedFlow<GridZoom>(extraBufferCapacity = 8)
    /**
     * tryEmit never suspends. With eight extra buffer slots, up to eight requests can wait for a
     * slow collector. A request beyond that is not emitted, and tryEmit returns false.
     */
    val gridZoom: SharedFlow<GridZoom> = _gridZoom

    /** The rank help, shown once after the first favourite until it is acknowledged. */
    private val _isShowFavoriteHelp = MutableStateFlow(false)
    val isShowFavoriteHelp: StateFlow<Boolean> = _isShowFavoriteHelp.asStateFlow()

    /**
     * The fifth flow of the combine in loadFestival, so every change rebuilds the festival day. A
     * StateFlow skips a value equal to the current one, which is why settingsVersion is bumped
     * when only outside settings changed.
     */
    private val controls = MutableStateFlow(Controls(darkModeState = darkModeState))

    private var stageFilter: String? = null
    private var timeFilter: ImmutableLocalDateTime? = null
    /**
     * Its child coroutines (schedule listener, inbox collector) end when it is cancelled.
     */
    private var loadJob: Job? = null

    init {
        // Loading starts as soon as the model is created.
        loadFestival()
    }

    fun tryLoadAgain() {
        loadFestival()
    }

    private fun loadFestival() {
        // Cancelling first stops the previous combine and its children, so two loads never both
        // write festivalUiState. When the schedule listener calls this, the cancel ends that
        // listener too, and the new load starts a fresh one.
        loadJob?.cancel()
        _festivalUiState.value = FestivalUiState.Loading
        loadJob = screenModelScope.launch {
            try {
                // loadEvent has already set the error state when it returns null, so the job
                // simply ends.
                val loadedEvent = loadEvent() ?: return@launch
                // Both run beside the combine below, whose collect suspends until the job is
                // cancelled.
                launch { listenForScheduleUpdates(loadedEvent) }
                launch {
                    // Each new last-seen marker goes into controls, so reading the inbox clears
                    // the unread flag without a reload.
                    messagingRepositoryApi.getLastMessageSeenFlow(loadedEvent.yearData.eventId)
                        .collect { seen -> controls.update { it.copy(lastMessageSeen = seen) } }
                }
                // Images and the map are fetched ahead once the event has loaded.
                var isPreCached = false
                // combine waits until each of the five flows has emitted once. After that, it
                // reruns the lambda with the latest value of each whenever any one of them emits.
                combine(
                    artistRepositoryApi.getArtistListFlow(
                        contentSource,
                        loadedEvent.currentVersionState,
                        loadedEvent.account.accountId,
                        loadedEvent.yearData
                    ),
                    artistRepositoryApi.getFavoriteListFlow(contentSource),
                    alarmRepositoryApi.getAlarmListFlow(),
                    seenRepositoryApi.getSeenListFlow(),
                    controls
                ) { artistResult, favoriteList, alarmList, seenList, controls ->
                    when (artistResult) {
                        is ResultOf.Failure -> {
                            multiLogger.e("HomeViewModel: artist list failed", artistResult.exception)
                            // A failed artist list shows an error, but collection continues, so a
                            // later success replaces it.
                            FestivalUiState.Error(null)
                        }

                        is ResultOf.Success -> FestivalUiState.Loaded(
                            buildFestivalDay(
                                loadedEvent,
                                artistResult.result,
                                favoriteList,
                                alarmList.map { it.performanceId },
                                seenList,
                                controls
                            )
                        )
                    }
                }.collect { uiState ->
                    _festivalUiState.value = uiState
                    // Search results are rebuilt from each new festival day, so they carry current
                    // favourite, alarm and seen states.
                    if (uiState is FestivalUiState.Loaded) {
                        updateSearchResults(uiState.festivalDay)
                    }
                    // isPreCached is local to this launch, so prefetching runs once per load, on
                    // the first Loaded state.
                    if (uiState is FestivalUiState.Loaded && !isPreCached) {
                        isPreCached = true
                        imageCacher.preFetchImages(
                            screenModelScope,
                            loadedEvent.account.accountId,
                            PlatformContext.INSTANCE,
                            uiState.festivalDay.allPerformancesForConflictChecks,
                            loadedEvent.yearData.additionalContentTypeList
                        )
                        imageCacher.preCacheMap(screenModelScope, PlatformContext.INSTANCE, Size.ORIGINAL, loadedEvent.yearData.mapUrl)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by loadFestival or the scope is not caught below
                // and reported as a load failure.
                throw e
            } catch (e: Exception) {
                multiLogger.e("HomeViewModel: loading the festival failed", e)
                // Any other failure during loading or collection ends this load with an error
                // state; tryLoadAgain starts a new one.
                _festivalUiState.value = FestivalUiState.Error(null)
            }
        }
    }

    /** The active account and event, or null after setting an error state. */
    private suspend fun loadEvent(): LoadedEvent? {
        // The "activeAccount" setting takes precedence over the repository's active account id; if
        // both are null, the screen shows an error.
        val accountId = settings.getStringOrNull("activeAccount") ?: accountRepositoryApi.getActiveAccountId()
        if (accountId == null) {
            _festivalUiState.value = FestivalUiState.Error(null)
            return null
        }
        // The repository's active account is reused only when its id matches; otherwise the
        // account is fetched by id.
        val account = accountRepositoryApi.getActiveAccount()?.takeIf { it.accountId == accountId }
            ?: when (val accountResult = accountRepositoryApi.getAccount(accountId)) {
                is ResultOf.Failure -> {
                    multiLogger.e("HomeViewModel: account $accountId not found", accountResult.exception)
                    _festivalUiState.value = FestivalUiState.Error(null)
                    return null
                }

                is ResultOf.Success -> accountResult.result
            }
        // The stored event id is kept when the account lists no events or lists that id; otherwise
        // the last listed event is chosen. Example: stored "b" with events [a, c] gives "c". An
        // empty list and no stored id give null, which leads to EventNotFoundError(404).
        val eventId = settings.getStringOrNull("activeEventSelectedKey")
            ?.takeIf { id -> account.eventList.isEmpty() || account.eventList.any { it.eventId == id } }
            ?: account.eventList.lastOrNull()?.eventId
        if (eventId == null) {
            _festivalUiState.value = FestivalUiState.EventNotFoundError(404)
            return null
        }
        // This version state is passed to getYearData and kept in LoadedEvent as the baseline for
        // later version comparisons.
        val currentVersionState =
            artistRepositoryApi.getCurrentVersionStateRemoteIfNoLocal(contentSource, accountId, eventId)
        val yearData = when (val yearDataResult =
            accountRepositoryApi.getYearData(contentSource, accountId, eventId, currentVersionState)) {
            is ResultOf.Failure -> {
                multiLogger.e("HomeViewModel: event $eventId not found", yearDataResult.exception)
                _festivalUiState.value = FestivalUiState.EventNotFoundError(404)
                return null
            }

            is ResultOf.Success -> yearDataResult.result
        }
        // If reading the marker or comparing throws, the load goes on with no unread marker
        // instead of failing.
        val hasUnreadMessage = runCatching {
            messagingRepositoryApi.getLastMessageSeen(eventId) < currentVersionState.lastMessageSent
        }.getOrDefault(false)
        return LoadedEvent(account, yearData, currentVersionState, hasUnreadMessage)
    }

    /**
     * Follows the event's published version: newer event info is fetched and stored with its version, and the event
     * loads again with it; a newer schedule is fetched by checkForUpdates (which stores it, so the artist list flow
     * brings it into the festival day), then acknowledged; its last message send time lights the unread marker.
     */
    private suspend fun listenForScheduleUpdates(loadedEvent: LoadedEvent) {
        val accountId = loadedEvent.account.accountId
        val yearData = loadedEvent.yearData
        artistRepositoryApi.listenForRemoteEventUpdates(accountId, yearData, contentSource).collect { result ->
            if (result !is ResultOf.Success) return@collect
            val versionState = result.result
            // The comparison is always against the version state loaded with the event. Only when
            // the event info changed and its remote fetch succeeded is the new state stored and
            // the event reloaded. If the fetch fails, the result falls through to the schedule
            // check.
            if (VersionStateChanges.YearData in loadedEvent.currentVersionState.getVersionStateChanges(versionState) &&
                accountRepositoryApi.getRemoteYearData(contentSource, accountId, yearData.eventId, versionState) is ResultOf.Success
            ) {
                artistRepositoryApi.updateCurrentVersionState(versionState)
                // loadFestival cancels loadJob, which includes this collector, so nothing more is
                // done for this result.
                loadFestival()
                return@collect
            }
            // Stores the newest send time so that hasUnreadMessage in buildFestivalDay can compare
            // the inbox marker against it.
            controls.update { it.copy(lastMessageSent = versionState.lastMessageSent) }
            // checkForUpdates gets the performances of all days, or an empty list while nothing
            // has loaded yet.
            val updates = artistRepositoryApi.checkForUpdates(
                currentFestivalDay()?.allPerformancesForConflictChecks ?: emptyList(),
                contentSource,
                accountId,
                yearData,
                versionState
            )
            // Changed artists wait in controls as pending updates. The notification receives the
            // artist version as an Int, and the change is then acknowledged with the full version.
            if (updates.isNotEmpty()) {
                controls.update { it.copy(performanceListUpdates = updates) }
                scheduleChangeNotifier.notifyScheduleChanged(
                    loadedEvent.account.accountName, yearData.eventId, versionState.artistVersion.toInt(), true
                )
                artistRepositoryApi.scheduleChangeAcknowledged(contentSource, accountId, yearData, versionState.artistVersion)
            }
        }
    }

    /**
     * Read on each build, defaulting to the twelve-hour key, so a changed format only needs a
     * rebuild through updateAfterSettingsChanged.
     */
    private fun timeFormat(): TimeFormat =
        TimeFormat.getTimeFormat(settings.getString(TimeFormat.timeFormatSettingKey, TimeFormat.Twelve.keyValue))

    /** The festival day (index into dateList) a performance starting at [startTime] belongs to. */
    private fun dayIndexOf(dateList: List<LocalDateTime>, startTime: LocalDateTime): Int =
        dateList.indexOfLast { it <= startTime }.coerceAtLeast(0)

    /**
     * Runs on every combine emission. A selectedDayIndex of null means the festival's current day
     * when it is active, or 0 otherwise. A value of -1 means all days.
     */
    private fun buildFestivalDay(
        loadedEvent: LoadedEvent,
        artistList: List<Artist>,
        favoriteList: List<FavoritePerformance>,
        alarmIdList: List<String>,
        seenList: List<String>,
        controls: Controls,
    ): FestivalDay {
        val yearData = loadedEvent.yearData
        val dateList = yearData.dateList
        val timeFormat = timeFormat()
        val festivalActiveState = FestivalActiveState.getFestivalActiveState(yearData, timeProvider)
        // dayOfFestival is used only while the festival is Active; before or after it, day 0 is
        // the default.
        val defaultDay = (festivalActiveState as? FestivalActiveState.Active)?.dayOfFestival ?: 0
        val selectedDayIndex = controls.selectedDayIndex ?: defaultDay

        // Stages keyed by their key, handed to DisplayPerformance.from for its stage lookup.
        val stageMap = yearData.stageList.associateBy { it.key }
        // Deleted performances are dropped before anything is shown or checked for conflicts.
        val allPerformances = artistList.flatMap { artist ->
            artist.performanceList.filter { !it.isDeleted }.map { performance ->
                DisplayPerformance.from(
                    yearData, timeFormat, yearData.stageList, artist, performance,
                    favoriteList, alarmIdList, seenList, stageMap,
                )
            }
        }.let { performances ->
            // Each favourite lists the other favourites playing at the same time.
            val favorites = performances.filter { it.favoriteState is FavoriteState.Favorite }
            // Only favourites get conflicts, found by comparing them with every other favourite.
            // Two performances overlap when each starts before the other ends. Example:
            // 20:00–21:00 and 20:30–21:30 conflict, but 20:00–21:00 and 21:00–22:00 do not,
            // because the first ends exactly as the second starts.
            performances.map { performance ->
                if (performance.favoriteState !is FavoriteState.Favorite) performance
                else performance.copy(conflicts = favorites.filter {
                    // Matching on performanceId keeps a favourite from listing itself.
                    it.performanceId != performance.performanceId &&
                            it.startInstant < performance.endInstant && performance.startInstant < it.endInstant
                })
            }
        }.sortedWith(compareBy({ it.startTime }, { it.artistName }))

        // With -1, every performance is kept. Otherwise a performance belongs to the last date at
        // or before its start. Example: with dates [Fri 12:00, Sat 12:00], a Sat 01:00 start
        // belongs to day 0. A start before the first date also gives day 0, because indexOfLast
        // returns -1 and is raised to 0.
        val performanceList = if (selectedDayIndex < 0) allPerformances
        else allPerformances.filter { dayIndexOf(dateList, it.startTime) == selectedDayIndex }
        // Only stages with a performance on the shown day go into stageListForDay.
        val stageKeysForDay = performanceList.map { it.stageKey }.toSet()
        // The "all days" choice (-1) starts at the first date. If dateList has no entry for the
        // index, the current time in the event's zone is used.
        val startTime = dateList.getOrNull(selectedDayIndex.coerceAtLeast(0)) ?: timeProvider.getTime(yearData.zoneId)
        // The local start is converted with UTC, as in searchResultSelected, so minute offsets
        // from startInstant match the time slots set there.
        val startInstant = startTime.toInstant(TimeZone.UTC)
        val now = timeProvider.getNowInstant(yearData.zoneId)
        // Minutes since the start of the shown day while within its first 24 hours; otherwise -1.
        // Example: start 12:00 and now 14:30 give 150, while the next day at 13:00 gives -1.
        val currentMinute = if (now >= startInstant && now < startInstant.plus(24.hours)) {
            (now - startInstant).inWholeMinutes.toInt()
        } else -1

        // The drawer and grid settings are read directly here. A change to them shows only after
        // something in controls changes, which is why drawerOpened and updateAfterSettingsChanged
        // bump settingsVersion.
        return FestivalDay(
            account = loadedEvent.account,
            yearData = yearData,
            currentVersionState = loadedEvent.currentVersionState,
            festivalName = loadedEvent.account.accountName,
            festivalNameDateAppendix = " ${yearData.year}",
            dayNameList = dateList.map { date ->
                date.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }
            },
            selectedDayIndex = selectedDayIndex,
            previousDayIndex = controls.previousDayIndex ?: selectedDayIndex,
            startTime = startTime,
            startInstant = startInstant,
            zoneId = yearData.zoneId,
            performanceList = performanceList,
            allPerformancesForConflictChecks = allPerformances,
            // Pending until the artist list holds them.
            performanceListUpdates = controls.performanceListUpdates.filter { update ->
                artistList.none { it.artistId == update.artistId && it.version >= update.version }
            },
            stageList = yearData.stageList,
            stageListForDay = yearData.stageList.filter { it.key in stageKeysForDay },
            searchedPerformance = controls.searchedPerformance,
            isTimeJump = controls.isTimeJump,
            currentMinuteDuringFestival = currentMinute,
            festivalActiveState = festivalActiveState,
            timeFormat = timeFormat,
            platform = osPlatform,
            isDarkMode = controls.darkModeState.isDarkMode(controls.isSystemDarkMode, timeProvider),
            activeThemeColor = Color(0xFF0F82AF),
            isForceOpenDaySelector = controls.isForceOpenDaySelector,
            hasOpenedDrawer = settings.getBoolean(hasOpenedDrawerKey, false),
            hasAlarmsSet = alarmIdList.isNotEmpty(),
            hasUnreadMessage = controls.lastMessageSeen?.let {
                // Once the inbox marker is known, a message is unread when the marker is earlier
                // than the later of the load-time send time and the listened one. The `?: it`
                // keeps a missing listened time from counting. Example: seen 10:00, loaded 09:00
                // and listened 11:00 give unread. Before the marker emits, the load-time flag is
                // used.
                it < maxOf(loadedEvent.currentVersionState.lastMessageSent, controls.lastMessageSent ?: it)
            } ?: loadedEvent.hasUnreadMessage,
            isShowGridTimeLine = settings.getBoolean(SettingsViewModel.showGridTimeLineKey, true),
            isShowGridTimes = settings.getBoolean(SettingsViewModel.showGridTimesKey, true),
            isDraft = contentSource is ContentSource.Draft,
        )
    }

    /**
     * Null while loading or in an error state, so actions that depend on it do nothing or skip
     * their analytics.
     */
    private fun currentFestivalDay(): FestivalDay? = (_festivalUiState.value as? FestivalUiState.Loaded)?.festivalDay

    // Dark mode

    fun setIsSystemDarkMode(isSystemDarkMode: Boolean) {
        // Used by darkModeState.isDarkMode when the festival day is built.
        controls.update { it.copy(isSystemDarkMode = isSystemDarkMode) }
    }

    /** Emits the state again, e.g. when the automatic mode's hour boundary passed. */
    fun updateDarkModeValues(darkModeState: DarkModeState) {
        _darkModeFlow.value = darkModeState
        // Bumping settingsVersion makes Controls differ even when the same dark mode state is
        // passed, so the festival day is rebuilt and isDarkMode is evaluated again against the
        // time.
        controls.update { it.copy(darkModeState = darkModeState, settingsVersion = it.settingsVersion + 1) }
    }

    /** The user chose another dark mode: stored under the "darkModeKey" setting. */
    fun updateDarkModeState(darkModeState: DarkModeState) {
        // The setting is written only when its stored value differs.
        if (settings.getStringOrNull(DarkModeState.darkModeSettingsKey) != darkModeState.key) {
            settings.putString(DarkModeState.darkModeSettingsKey, darkModeState.key)
        }
        _darkModeFlow.value = darkModeState
        controls.update { it.copy(darkModeState = darkModeState) }
    }

    /** Settings such as the time format changed: the festival day is built again. */
    fun updateAfterSettingsChanged() {
        // Only the version changes, so the Controls value differs and the StateFlow does not skip
        // it.
        controls.update { it.copy(settingsVersion = it.settingsVersion + 1) }
    }

    // Days

    fun festivalDayChanged(dayIndex: Int) {
        controls.update {
            // previousDayIndex comes from the day currently shown, not from controls. It is null
            // before loading, in which case buildFestivalDay falls back to the selected day. A
            // manual day choice also ends any search time jump.
            it.copy(previousDayIndex = currentFestivalDay()?.selectedDayIndex, selectedDayIndex = dayIndex, isTimeJump = false)
        }
    }

    /** The artist list shows every day. */
    fun allArtistsChosen() {
        // -1 makes buildFestivalDay keep the performances of every day.
        festivalDayChanged(-1)
    }

    /** A tab that can't show all days leaves the "all" choice for the first day. */
    fun tabChanged(bottomScreen: AppScreens) {
        analyticsLogger.logScreenChanged(bottomScreen)
        // Only the artist list accepts -1, so the other tabs are moved to day 0.
        if (bottomScreen !is AppScreens.ArtistList && currentFestivalDay()?.selectedDayIndex == -1) {
            festivalDayChanged(0)
        }
    }

    /** The drawer switched to another edition of the event. */
    fun eventYearChanged(eventReference: EventReference) {
        // Stored so that loadEvent picks this edition. The choices reset below keep the old
        // edition's day, search and pending changes from carrying over.
        settings.putString("activeEventSelectedKey", eventReference.eventId)
        controls.update {
            it.copy(
                selectedDayIndex = null, previousDayIndex = null, searchedPerformance = null, lastMessageSent = null,
                performanceListUpdates = emptyList()
            )
        }
        // Runs after the reset, so the first build of the new edition uses its default day.
        loadFestival()
    }

    fun forceDayOpen() {
        // buildFestivalDay copies the flag into the festival day until dayForcedOpenCompleted
        // clears it.
        controls.update { it.copy(isForceOpenDaySelector = true) }
    }

    /** The day drop-down opened after [forceDayOpen]. */
    fun dayForcedOpenCompleted() {
        controls.update { it.copy(isForceOpenDaySelector = false) }
    }

    fun drawerOpened() {
        analyticsLogger.logHomeDrawerOpened()
        // Only the first opening writes the setting and triggers a rebuild, so hasOpenedDrawer
        // becomes true in the festival day.
        if (!settings.getBoolean(hasOpenedDrawerKey, false)) {
            settings.putBoolean(hasOpenedDrawerKey, true)
            updateAfterSettingsChanged()
        }
    }

    fun timeChanged(festivalDay: FestivalDay, time: Int) {
        _selectedTime.value = time
        // Moving the time by hand ends a time jump started from search; the controls update
        // happens only if one is active.
        if (festivalDay.isTimeJump) controls.update { it.copy(isTimeJump = false) }
    }

    fun stageChanged(stageIndex: Int) {
        _selectedStage.value = stageIndex
    }

    // Favourites, seen, profile

    fun toggleFavoriteState(displayPerformance: DisplayPerformance) {
        // Captured before launching, for analytics only. If no day is loaded, the toggle still
        // happens but is not logged.
        val festivalDay = currentFestivalDay()
        screenModelScope.launch {
            // The decision uses the state carried by the given DisplayPerformance. The
            // repository's favourite flow then emits, and the festival day is rebuilt with the new
            // state.
            if (displayPerformance.favoriteState is FavoriteState.Favorite) {
                artistRepositoryApi.removeFavorite(contentSource, displayPerformance)
                festivalDay?.let { analyticsLogger.logUnfavorite(displayPerformance, it.yearData, it.account) }
            } else {
                artistRepositoryApi.addFavorite(contentSource, displayPerformance, FavoriteRank.One)
                // The help is shown after each added favourite until it is acknowledged.
                if (!settings.getBoolean(favoriteHelpAcknowledgedKey, false)) _isShowFavoriteHelp.value = true
                festivalDay?.let { analyticsLogger.logFavorite(displayPerformance, it.yearData, it.account) }
            }
        }
    }

    /**
     * Looks the id up among every day's performances; an unknown id, or no loaded day, is ignored.
     */
    fun toggleFavoriteState(performanceId: String) {
        currentFestivalDay()?.allPerformancesForConflictChecks
            ?.firstOrNull { it.performanceId == performanceId }
            ?.let { toggleFavoriteState(it) }
    }

    /** The rank slider of a favourite was released at [sliderPosition] (0..3). */
    fun favoriteRankChanged(displayPerformance: DisplayPerformance, sliderPosition: Float) {
        screenModelScope.launch {
            // The slider position is rounded, then 1 is added. Example: 1.6 rounds to 2, so
            // FavoriteRank.from gets 3.
            artistRepositoryApi.updateFavoriteRank(contentSource, displayPerformance, FavoriteRank.from(sliderPosition.roundToLong() + 1))
            analyticsLogger.logRankUsage()
        }
    }

    fun favoriteHelpAcknowledged() {
        settings.putBoolean(favoriteHelpAcknowledgedKey, true)
        _isShowFavoriteHelp.value = false
    }

    /** A long press on the favourite icon marks the performance seen, or unmarks it. */
    fun favoriteLongClicked(displayPerformance: DisplayPerformance) {
        screenModelScope.launch {
            // Toggles by the seen state carried in the given performance; the seen flow then
            // triggers a rebuild.
            if (displayPerformance.seenState is SeenState.Seen) {
                seenRepositoryApi.removeSeen(displayPerformance.performanceId)
            } else {
                seenRepositoryApi.addSeen(displayPerformance.performanceId, displayPerformance.artistId)
            }
        }
    }

    /** Opens the artist's profile when there is something to show; false otherwise. */
    fun showProfile(displayPerformance: DisplayPerformance): Boolean {
        // A profile counts as present when there is a description, an image URL or any social
        // link.
        val hasProfile = displayPerformance.artistDescription.isNotBlank() ||
                !displayPerformance.artistImageUrl.isNullOrBlank() || displayPerformance.socialList.isNotEmpty()
        if (hasProfile) {
            analyticsLogger.logShowProfile(displayPerformance.artistId, displayPerformance.artistName)
            _profilePerformance.value = displayPerformance
        }
        return hasProfile
    }

    fun closeProfile() {
        _profilePerformance.value = null
    }

    // Search

    fun searchTextChanged(searchText: String) {
        _searchText.value = searchText
        // Recomputed at once if a day is loaded; otherwise the next Loaded emission recomputes it.
        currentFestivalDay()?.let { updateSearchResults(it) }
    }

    private fun updateSearchResults(festivalDay: FestivalDay) {
        val text = _searchText.value.trim()
        // Text that is blank after trimming gives no results. Otherwise every day's performances
        // are matched by case-insensitive substring of the artist name and sorted by name.
        _searchResults.value = if (text.isEmpty()) emptyList()
        else festivalDay.allPerformancesForConflictChecks
            .filter { it.artistName.contains(text, ignoreCase = true) }
            .sortedBy { it.artistName }
    }

    /**
     * Shows a search result: its day is selected and the screen it was picked on is told to seek it
     * (the stage tab turns to its stage, the time tab jumps to its time).
     */
    fun searchResultSelected(festivalDay: FestivalDay, displayPerformance: DisplayPerformance, appScreens: AppScreens) {
        // Any screen not listed here seeks in the plain artist list.
        val artistListType: KClass<out ArtistListType> = when (appScreens) {
            is AppScreens.StageList -> ArtistListType.Stage::class
            is AppScreens.Time -> ArtistListType.Time::class
            is AppScreens.Grid, is AppScreens.ScheduleEditor -> ArtistListType.Grid::class
            is AppScreens.MySchedule -> ArtistListType.Favorite::class
            else -> ArtistListType.Artist::class
        }
        // The "all days" choice is kept only when the artist list already shows all days;
        // otherwise the day comes from the performance's start time.
        val dayIndex = if (festivalDay.selectedDayIndex == -1 && appScreens is AppScreens.ArtistList) -1
        else dayIndexOf(festivalDay.yearData.dateList, displayPerformance.startTime)
        // The stage tab turns only when the performance's stage is in the event's stage list.
        festivalDay.stageList.indexOfFirst { it.key == displayPerformance.stageKey }
            .takeIf { it >= 0 }?.let { _selectedStage.value = it }
        // For the "all days" choice, time is measured from the first date.
        val startOfDay = festivalDay.yearData.dateList.getOrNull(dayIndex.coerceAtLeast(0))
        if (startOfDay != null) {
            // The half-hour slot from the day's start is clamped to 0..47. Example: a 12:00 day
            // start and a 17:40 start give 340 minutes, so slot 11. Starts before the day's start
            // give 0, and starts after 24 hours give 47.
            val minutes = (displayPerformance.startInstant - startOfDay.toInstant(TimeZone.UTC)).inWholeMinutes
            _selectedTime.value = (minutes / 30).toInt().coerceIn(0, 47)
        }
        // isTimeJump is set only from the time tab, and it is cleared again by timeChanged or
        // festivalDayChanged.
        controls.update {
            it.copy(
                previousDayIndex = festivalDay.selectedDayIndex,
                selectedDayIndex = dayIndex,
                searchedPerformance = SearchedPerformance(displayPerformance, artistListType),
                isTimeJump = appScreens is AppScreens.Time,
            )
        }
    }

    /** The screen reached the searched performance. */
    fun clearSearchSeeking() {
        // The searched performance is kept but marked complete; if none is searched, it stays
        // null.
        controls.update { it.copy(searchedPerformance = it.searchedPerformance?.copy(isSearchComplete = true)) }
    }

    fun clearSearch(festivalDay: FestivalDay? = null) {
        // Clears the text, the results and any performance being sought.
        _searchText.value = ""
        _searchResults.value = emptyList()
        controls.update { it.copy(searchedPerformance = null) }
    }

    /** Keyboard: the next performance of the list becomes the searched one, scrolled into view. */
    suspend fun moveDown(festivalDay: FestivalDay, lazyListState: LazyListState) {
        moveSearched(festivalDay, lazyListState, 1)
    }

    suspend fun moveUp(festivalDay: FestivalDay, lazyListState: LazyListState) {
        moveSearched(festivalDay, lazyListState, -1)
    }

    /**
     * Steps through the shown day's performanceList. If the searched performance is not in that
     * list, the first item is chosen. Steps stop at both ends. Example: with five items, +1 from
     * index 4 stays at 4.
     */
    private suspend fun moveSearched(festivalDay: FestivalDay, lazyListState: LazyListState, step: Int) {
        val list = festivalDay.performanceList
        if (list.isEmpty()) return
        val current = list.indexOfFirst {
            it.performanceId == festivalDay.searchedPerformance?.displayPerformance?.performanceId
        }
        val next = if (current == -1) 0 else (current + step).coerceIn(0, list.lastIndex)
        controls.update {
            it.copy(searchedPerformance = SearchedPerformance(list[next], ArtistListType.Artist::class, true))
        }
        // Scrolls the given list state to the same index as the chosen item of performanceList.
        lazyListState.animateScrollToItem(next)
    }

    // Grid filters and zoom

    fun setIsTimeFiltered(time: ImmutableLocalDateTime?) {
        // Analytics are logged only when a filter is set, not when it is cleared.
        timeFilter = time
        if (time != null) analyticsLogger.logTimeFiltered()
    }

    fun setIsStageFiltering(stageName: String?) {
        stageFilter = stageName
        if (stageName != null) analyticsLogger.logStageFiltered()
    }

    fun clearStageAndTimeFilter() {
        timeFilter = null
        stageFilter = null
    }

    fun zoomInGrid() {
        // Emitted without suspending, so it can be called from a keyboard handler.
        _gridZoom.tryEmit(GridZoom.ZoomIn)
    }

    fun zoomOutGrid() {
        _gridZoom.tryEmit(GridZoom.ZoomOut)
    }

    companion object {
        /**
         * Settings keys read with a default of false, by buildFestivalDay, drawerOpened and
         * toggleFavoriteState.
         */
        const val hasOpenedDrawerKey = "hasOpenedDrawer"
        const val favoriteHelpAcknowledgedKey = "isFavoriteHelpAcknowledged"
    }
}

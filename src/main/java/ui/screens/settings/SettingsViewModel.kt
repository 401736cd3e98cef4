/*
 * Holds the settings rows and the dark mode as two state flows built from the Settings store.
 * loadData reads each stored value, or its default, into a list of SavedSetting rows. Each change
 * method writes the store, logs to analytics and then calls loadData(isRefresh = true), so the
 * rows are always rebuilt from what was stored rather than patched.
 */
package ui.screens.settings

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import common.TimeFormat
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import data.account.AccountRepositoryApi
import data.account.model.YearData
import data.alarms.AlarmLocalSource
import data.alarms.AlarmRepositoryApi
import di.OSPlatform
import di.RingToneProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The attendee settings: dark mode, time format, how long before a performance its alarm goes off (and its sound,
 * where the platform can pick one) and what the grid shows. Each change is stored at once; alarms already set move
 * to the new offset.
 */
class SettingsViewModel(
    private val currentYearData: YearData,
    private val settings: Settings,
    private val alarmRepository: AlarmRepositoryApi,
    private val accountRepository: AccountRepositoryApi,
    private val analyticsLogger: AnalyticsLogger,
    private val ringToneProvider: RingToneProvider?,
    darkModeState: DarkModeState,
    private val osPlatform: OSPlatform,
) : ScreenModel {

    /**
     * Starts from the mode the screen was given; its key is also the dark mode fallback in
     * loadData when nothing is stored.
     */
    private val _darkModeFlow = MutableStateFlow(darkModeState)
    val darkModeFlow: StateFlow<DarkModeState> = _darkModeFlow.asStateFlow()

    private val _savedSettingsList = MutableStateFlow<List<SavedSetting>>(emptyList())
    val savedSettingsList: StateFlow<List<SavedSetting>> = _savedSettingsList.asStateFlow()

    /**
     * Set by the first loadData; it keeps the screen-opened event to one per instance and makes
     * later non-refresh calls do nothing.
     */
    private var isLoaded = false

    /** Builds the rows from the stored values; after the first time only when [isRefresh]. */
    fun loadData(isRefresh: Boolean) {
        // The first loadData(false) builds and logs, a second returns at once, and loadData(true)
        // rebuilds without logging.
        if (isLoaded && !isRefresh) return
        if (!isLoaded) analyticsLogger.logSettingsScreenOpened()
        isLoaded = true
        val darkModeKey = settings.getString(DarkModeState.darkModeSettingsKey, _darkModeFlow.value.key)
        val timeFormatKey = settings.getString(TimeFormat.timeFormatSettingKey, TimeFormat.Twelve.keyValue)
        // List order is row order: dark mode, time format, alarm time, the sound row when there is
        // a provider, then the two grid switches. A stored key not among the options shows as the
        // raw key.
        val list = mutableListOf<SavedSetting>(
            SavedSetting.StringPairSetting(
                key = DarkModeState.darkModeSettingsKey,
                text = "Dark Mode",
                subText = "Automatic is dark from 20:00 to 08:00",
                value = darkModeOptions.firstOrNull { it.first == darkModeKey }?.second ?: darkModeKey,
                valueOptions = darkModeOptions,
            ),
            SavedSetting.StringPairSetting(
                key = TimeFormat.timeFormatSettingKey,
                text = "Time Format",
                subText = "How times of performances are shown",
                value = timeFormatOptions.firstOrNull { it.first == timeFormatKey }?.second ?: timeFormatKey,
                valueOptions = timeFormatOptions,
            ),
            SavedSetting.IntSetting(
                key = AlarmLocalSource.alarmOffsetKey,
                text = "Alarm Time",
                subText = "Minutes before a performance that its alarm goes off",
                value = settings.getInt(AlarmLocalSource.alarmOffsetKey, defaultAlarmOffset),
                valueOptions = alarmOffsetOptions,
            ),
        )
        // The sound row's explanation is the provider's name for the stored uri, which is null
        // when none is stored.
        if (ringToneProvider != null) {
            list += SavedSetting.UriSetting(
                key = AlarmLocalSource.alarmSoundKey,
                text = "Alarm Sound",
                subText = ringToneProvider.getRingToneName(settings.getStringOrNull(AlarmLocalSource.alarmSoundKey)),
                value = settings.getStringOrNull(AlarmLocalSource.alarmSoundKey),
            )
        }
        list += SavedSetting.BooleanSetting(
            key = showGridTimeLineKey,
            text = "Grid Time Line",
            subText = "A line across the grid at the current time",
            value = settings.getBoolean(showGridTimeLineKey, true),
        )
        list += SavedSetting.BooleanSetting(
            key = showGridTimesKey,
            text = "Grid Times",
            subText = "Start times inside the grid's performances",
            value = settings.getBoolean(showGridTimesKey, true),
        )
        _savedSettingsList.value = list
    }

    /** [position] is the chosen option's value (the screen passes valueOptions[index]). */
    fun intSettingChanged(setting: SavedSetting.IntSetting, position: Int) {
        // The option's value is stored, not its index: picking the third of alarmOffsetOptions
        // stores 10.
        settings.putInt(setting.key, position)
        analyticsLogger.logIntSettingChanged(setting.key, position)
        if (setting.key == AlarmLocalSource.alarmOffsetKey) {
            // Moving the set alarms runs in screenModelScope without being awaited, so the rows
            // rebuild before it ends.
            screenModelScope.launch { alarmRepository.updateAlarmTimes() }
        }
        loadData(isRefresh = true)
    }

    fun stringSettingChanged(key: String, value: String) {
        // value is the stored key, the first of an option pair such as
        // TimeFormat.TwentyFour.keyValue, not its shown name.
        settings.putString(key, value)
        analyticsLogger.logStringSettingChanged(key, value)
        if (key == DarkModeState.darkModeSettingsKey) {
            // Only a dark mode change goes on to darkModeFlow, turning the stored key back into a
            // DarkModeState.
            _darkModeFlow.value = DarkModeState.getDarkMode(value)
        }
        loadData(isRefresh = true)
    }

    /** [enabled] is the index of the chosen option: 0 turns the setting off, any other on. */
    fun booleanSettingChanged(data: SavedSetting.BooleanSetting, enabled: Int) {
        // Index 1 of [Disabled, Enabled] stores true; analytics gets the index as it came.
        settings.putBoolean(data.key, enabled != 0)
        analyticsLogger.logBooleanChanged(data.key, enabled)
        loadData(isRefresh = true)
    }

    /** A null [uri] goes back to the default sound. */
    fun alarmSoundSelected(uri: String?) {
        // Removing the key makes getStringOrNull return null again, the default sound.
        if (uri == null) settings.remove(AlarmLocalSource.alarmSoundKey) else settings.putString(AlarmLocalSource.alarmSoundKey, uri)
        loadData(isRefresh = true)
    }

    companion object {
        const val showGridTimeLineKey = "isShowGridTimeLine"
        const val showGridTimesKey = "isShowGridTimes"
        const val defaultAlarmOffset = 10
        val alarmOffsetOptions = listOf(0, 5, 10, 15, 20, 30, 45, 60)
        /**
         * Pairs of stored key and shown name; loadData shows the name of the first pair whose key
         * matches the stored one.
         */
        val darkModeOptions = listOf(
            DarkModeState.Light.key to "Light",
            DarkModeState.Dark.key to "Dark",
            DarkModeState.System.key to "System",
            DarkModeState.Automatic.key to "Automatic",
        )
        val timeFormatOptions = listOf(
            TimeFormat.Twelve.keyValue to "12 Hour",
            TimeFormat.TwentyFour.keyValue to "24 Hour",
        )
    }
}

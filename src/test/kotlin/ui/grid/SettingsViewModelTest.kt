package ui.grid

import com.russhwolf.settings.PreferencesSettings
import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import data.account.AccountRepositoryApi
import data.account.model.YearData
import data.alarms.AlarmRepositoryApi
import data.analytics.AnalyticsRepositoryApi
import di.Logger
import di.createOsPlatform
import java.lang.reflect.Proxy
import kotlinx.datetime.TimeZone
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import ui.screens.settings.SavedSetting
import ui.screens.settings.SettingsViewModel

class SettingsViewModelTest {
    private val preferences = Preferences.userRoot().node("settings-test-${System.nanoTime()}")
    private val settings = PreferencesSettings(preferences)

    // Neither repository is reached by these settings.
    private inline fun <reified T> unreached(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> error("reached: ${method.name}") } as T

    private fun settingsViewModel() = SettingsViewModel(
        currentYearData = YearData("event", 2025, 1, emptyList(), TimeZone.UTC, emptyList()),
        settings = settings,
        alarmRepository = unreached<AlarmRepositoryApi>(),
        accountRepository = unreached<AccountRepositoryApi>(),
        analyticsLogger = AnalyticsLogger(createOsPlatform(), Logger(), null, unreached<AnalyticsRepositoryApi>(), timeProvider = TimeProvider),
        ringToneProvider = null,
        darkModeState = DarkModeState.Dark,
        osPlatform = createOsPlatform(),
    )

    @AfterTest
    fun cleanUp() = preferences.removeNode()

    @Test
    fun choosingADarkModeStoresItAndSwitchesTheTheme() {
        val viewModel = settingsViewModel()
        viewModel.loadData(isRefresh = false)
        val darkMode = viewModel.savedSettingsList.value
            .filterIsInstance<SavedSetting.StringPairSetting>()
            .first { it.key == DarkModeState.darkModeSettingsKey }
        // The screen passes the first element of the chosen pair.
        viewModel.stringSettingChanged(darkMode.key, darkMode.valueOptions[0].first)

        assertEquals(DarkModeState.Light, viewModel.darkModeFlow.value)
        assertEquals("light", settings.getString(DarkModeState.darkModeSettingsKey, ""))
        val shown = viewModel.savedSettingsList.value.filterIsInstance<SavedSetting.StringPairSetting>()
            .first { it.key == DarkModeState.darkModeSettingsKey }
        assertEquals("Light", shown.value)
    }

    @Test
    fun optionZeroTurnsABooleanSettingOff() {
        val viewModel = settingsViewModel()
        viewModel.loadData(isRefresh = false)
        val timeLine = viewModel.savedSettingsList.value.filterIsInstance<SavedSetting.BooleanSetting>()
            .first { it.key == SettingsViewModel.showGridTimeLineKey }
        viewModel.booleanSettingChanged(timeLine, 0)
        assertFalse(settings.getBoolean(SettingsViewModel.showGridTimeLineKey, true))
    }
}

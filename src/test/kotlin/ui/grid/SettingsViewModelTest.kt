/*
 * Tests the settings view model as resolved through the program's Koin, started in dark mode with
 * a minimal year of data. Each choice made through the view model must land in three places: the
 * program's settings store, the view model's state flow, and the list the screen shows. loadData
 * runs first in each test, because the settings list is read from savedSettingsList afterwards.
 */
package ui.grid

import common.states.DarkModeState
import data.account.model.YearData
import di.ProgramKoin
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.parametersOf
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import ui.screens.settings.SavedSetting
import ui.screens.settings.SettingsViewModel

/** The settings screen's view model as the program's Koin module builds it. */
class SettingsViewModelTest {
    private val program = ProgramKoin()
    /**
     * The same store the view model writes to, read directly to prove the value was persisted.
     */
    private val settings = program.settings

    private fun settingsViewModel() = program.koin.get<SettingsViewModel> {
        // The year data has no dates, stages or artists; only the dark mode matters here.
        parametersOf(DarkModeState.Dark, YearData("event", 2025, 1, emptyList(), TimeZone.UTC, emptyList()))
    }

    @AfterTest
    fun stop() = program.stop()

    @Test
    fun choosingADarkModeStoresItAndSwitchesTheTheme() {
        val viewModel = settingsViewModel()
        viewModel.loadData(isRefresh = false)
        val darkMode = viewModel.savedSettingsList.value
            .filterIsInstance<SavedSetting.StringPairSetting>()
            .first { it.key == DarkModeState.darkModeSettingsKey }
        // The screen passes the first element of the chosen pair.
        viewModel.stringSettingChanged(darkMode.key, darkMode.valueOptions[0].first)

        // Option 0 of the pair list is Light. The flow switches at once, the store holds "light",
        // and the list shows "Light".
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
        // Index 0 means off; reading back with a default of true would pass only if false was
        // really written.
        viewModel.booleanSettingChanged(timeLine, 0)
        assertFalse(settings.getBoolean(SettingsViewModel.showGridTimeLineKey, true))
    }
}

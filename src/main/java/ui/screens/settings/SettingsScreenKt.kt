/*
 * Shows the settings screen, turning each saved setting from a navigator-held settings model into
 * a row of the matching kind, with every edit sent back to that model. Composing the screen
 * collects the model's dark-mode and settings flows, pushes the dark-mode value into the home view
 * model, asks the model to load data and applies the festival day's theme through DarkModeChanger.
 * Both the toolbar arrow and the system back action leave through onExitSettings, which updates
 * the home view model before popping. The helper functions build the Scaffold modifier that paints
 * behind the status and navigation bars.
 */
package ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.Navigator
import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB
import common.getUiColor
import common.states.DarkModeState
import di.DarkModeChanger
import di.RingToneProvider
import models.customColorsPalette
import ui.screens.FestivalDay
import ui.screens.home.HomeViewModel
import ui.screens.home.LocalIsIphoneLandscape
import ui.theme.defaultMargin
import org.koin.core.parameter.parametersOf
import org.koin.compose.currentKoinScope
import org.koin.compose.getKoin
import org.koin.compose.koinInject

@Composable
fun SettingScreenContent(
    homeViewModel: HomeViewModel,
    darkModeState: DarkModeState,
    festivalDay: FestivalDay,
    navigator: Navigator,
) {
    // The system back action takes the same exit path as the toolbar arrow, so the home view model
    // is always updated before the pop.
    BackHandler {
        onExitSettings(homeViewModel, navigator)
    }
    val koin = getKoin()
    val scope = currentKoinScope()
    // Keyed on the Koin scope, so the lookup reruns only when the scope changes; getOrNull gives
    // null when no RingToneProvider is registered.
    val ringtoneProvider = remember(scope) {
        koin.getOrNull<RingToneProvider>()
    }
    // The model comes from the navigator's screen-model store, with darkModeState and the festival
    // day's yearData passed as Koin parameters.
    val screenModel = navigator.getNavigatorScreenModel<SettingsViewModel>(parameters = {
        parametersOf(darkModeState, festivalDay.yearData)
    })
    val updatedDarkModeState by screenModel.darkModeFlow.collectAsStateWithLifecycle()
    // This call sits in the composable body, so it runs on every recomposition and forwards the
    // latest collected dark-mode value.
    homeViewModel.updateDarkModeState(updatedDarkModeState)
    // This also runs on each recomposition, always with isRefresh set to false.
    screenModel.loadData(isRefresh = false)
    // The list starts empty, so no rows show until the flow emits.
    val savedSettingList by screenModel.savedSettingsList.collectAsStateWithLifecycle(listOf())
    val darkModeChanger = koinInject<DarkModeChanger>()
    // This runs on every recomposition with the festival day's current mode and theme colour.
    darkModeChanger.updateDarkMode(festivalDay.isDarkMode, festivalDay.activeThemeColor)

    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "Settings")
                },
                navigationIcon = {
                    IconButton(onClick = {
                        onExitSettings(homeViewModel, navigator)
                    }) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                backgroundColor = festivalDay.getUiColor(MaterialTheme.customColorsPalette.toolbarBackground),
                contentColor = Color.White,
                elevation = 0.dp
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.primaryBackgroundColor
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight().background(color = MaterialTheme.customColorsPalette.pagerBackgroundColor)
                .padding(start = defaultMargin, end = defaultMargin)
        ) {
            // Rows are addressed by index, and each position is read from the collected list as it
            // was at composition.
            items(savedSettingList.size) { position ->
                savedSettingList[position].let { setting ->
                    when (setting) {
                        is SavedSetting.IntSetting -> PreferenceIntRow(
                            savedSetting = setting
                        ) {
                            // The row passes back an index, which is mapped to the option's value.
                            // For example, with valueOptions [5, 10, 15], index 1 sends 10 as
                            // position.
                            screenModel.intSettingChanged(setting = setting, position = setting.valueOptions[it])
                        }

                        is SavedSetting.UriSetting -> {
                            // With a null provider, the safe call skips the row, but the divider
                            // below is still drawn.
                            ringtoneProvider?.PreferenceRingtoneRow(
                                ringtoneSetting = setting
                            ) {
                                screenModel.alarmSoundSelected(it)
                            }
                        }

                        is SavedSetting.StringSetting -> PreferenceStringRow(
                            savedSetting = setting
                        ) {
                            // The chosen option is cast to String, so a non-String entry would
                            // throw ClassCastException here.
                            screenModel.stringSettingChanged(
                                key = setting.key,
                                value = setting.valueOptions[it] as String
                            )
                        }

                        is SavedSetting.StringPairSetting -> PreferenceStringPairRow(
                            savedSetting = setting
                        ) {
                            // Only the pair's first element is stored. For example, option ("a",
                            // "A") saves "a".
                            screenModel.stringSettingChanged(
                                key = setting.key,
                                value = (setting.valueOptions[it] as Pair<String, String>).first
                            )
                        }

                        is SavedSetting.BooleanSetting -> PreferenceBooleanRow(
                            savedSetting = setting
                        ) { value ->
                            screenModel.booleanSettingChanged(
                                data = setting,
                                enabled = value
                            )
                        }
                    }
                    // A divider follows every row, including the last one.
                    Divider(
                        modifier = Modifier
                            .padding(8.dp),
                        color = MaterialTheme.customColorsPalette.settingsDividerColor,
                        thickness = 2.dp
                    )
                }
            }
        }
    }
}

/**
 * The order matters: the home view model is refreshed first, and only then is the screen popped.
 */
private fun onExitSettings(
    homeViewModel: HomeViewModel,
    navigator: Navigator,
) {
    homeViewModel.updateAfterSettingsChanged()
    navigator.pop()
}

@Composable
fun getStatusNavigationColorsModifier(
    festivalDay: FestivalDay
): Modifier {
    // Unpacks the festival day's mode and theme colour for the overload below.
    return getStatusNavigationColorsModifier(festivalDay.isDarkMode, festivalDay.activeThemeColor)
}

@Composable
fun getStatusNavigationColorsModifier(
    isDarkMode: Boolean,
    activeThemeColor: Color
): Modifier {
    // In landscape, a black fill is drawn, and content is padded clear of the display cutout.
    val isLandscape = LocalIsIphoneLandscape.current
    val baseModifier = if (isLandscape) {
        Modifier
            .drawBehind { drawRect(Color.Black) }
            .displayCutoutPadding()
    } else {
        Modifier
    }
    // Dark mode uses a fixed hex colour whatever the theme colour is, while light mode uses
    // activeThemeColor.
    return if (isDarkMode) {
        // The fill is drawn before both insets are padded, so it covers the status-bar and
        // navigation-bar areas behind the content.
        baseModifier
            .drawBehind { drawRect(RGB("#333333").toComposeColor()) } // Customize the navigation bar color
            .navigationBarsPadding()
            .statusBarsPadding()
    } else {
        // Here the navigation-bar padding comes first, so the theme-colour fill covers the
        // status-bar area and content but not the navigation-bar strip.
        baseModifier
            .navigationBarsPadding()
            .drawBehind { drawRect(activeThemeColor) }
            .statusBarsPadding()
    }
}

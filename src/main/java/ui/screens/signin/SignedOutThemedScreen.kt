/*
 * Forces the signed-out screens into dark mode: it tells the injected dark-mode changer that dark
 * mode is on, with white as the active theme color, then renders the content inside AppTheme with
 * the same flag, which it also passes to the content.
 */
package ui.screens.signin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.russhwolf.settings.Settings
import common.TimeProvider
import common.states.DarkModeState
import di.DarkModeChanger
import models.AppTheme
import org.koin.compose.koinInject
import ui.screens.home.LocalIsSystemDarkMode

/**
 * Should only be used on the signed out screens, which always use the dark theme.
 */
@Composable
fun SignedOutThemedScreen(content: @Composable (darkTheme: Boolean) -> Unit) {
    val settings : Settings = koinInject()
    val darkModeChanger: DarkModeChanger = koinInject()
    val isSystemDarkMode = LocalIsSystemDarkMode.current
    // Falls back to the dark key when no setting is stored.
    val darkModeSetting = settings.getString(
        DarkModeState.darkModeSettingsKey, defaultValue = DarkModeState.Dark.key
    )
    val darkModeSettingState = DarkModeState.getDarkMode(darkModeSetting)

    darkModeSettingState.isDarkMode(isSystemDarkMode, TimeProvider)

    val darkMode = true
    darkModeChanger.updateDarkMode(isDarkMode = darkMode, activeThemeColor = Color.White)

    AppTheme(darkTheme = darkMode) {
        content(darkMode)
    }
}

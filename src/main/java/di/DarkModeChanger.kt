/*
 * A composable hook that receives the dark-mode flag and the active theme color.
 */
package di

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface DarkModeChanger {
    @Composable
    fun updateDarkMode(isDarkMode: Boolean, activeThemeColor: Color)
}

/*
 * A desktop dark-mode changer whose composable ignores both arguments and changes nothing.
 */
package di

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class DesktopDarkModeChanger : DarkModeChanger {
    @Composable
    override fun updateDarkMode(isDarkMode: Boolean, activeThemeColor: Color) {
        // no-op for desktop
    }
}

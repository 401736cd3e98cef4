package common

import androidx.compose.ui.graphics.Color
import ui.screens.FestivalDay

/** [getUiColor] for the selected event day: its theme colour and dark mode. */
fun getUiColor(festivalDay: FestivalDay, color: Color): Color =
    getUiColor(festivalDay.activeThemeColor, color, festivalDay.isDarkMode)

@JvmName("getUiColorOfDay")
fun FestivalDay.getUiColor(color: Color): Color = getUiColor(this, color)

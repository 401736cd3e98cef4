package common

import androidx.compose.ui.graphics.Color

/**
 * The colour of a themed surface: the event's theme [color] in light mode; in dark mode the theme colour would glare,
 * so the palette's [DefaultToolbarColor] is used instead.
 */
fun getUiColor(color: Color, DefaultToolbarColor: Color, isDarkMode: Boolean): Color =
    if (isDarkMode) DefaultToolbarColor else color

@JvmName("getUiColorOf")
fun Color.getUiColor(DefaultToolbarColor: Color, isDarkMode: Boolean): Color =
    getUiColor(this, DefaultToolbarColor, isDarkMode)

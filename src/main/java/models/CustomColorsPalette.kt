package models

import androidx.compose.ui.graphics.Color

/**
 * The app's own colour roles, beside MaterialTheme's. AppTheme passes the slots positionally, in
 * this order.
 */
data class CustomColorsPalette(
    val pagerBackgroundColor: Color = Color.Unspecified,
    val settingsDividerColor: Color = Color.Unspecified,
    val primaryTextColor: Color = Color.Unspecified,
    val secondaryTextColor: Color = Color.Unspecified,
    val toolbarIconColors: Color = Color.Unspecified,
    val drawerScrimColor: Color = Color.Unspecified,
    val artistBackgroundColor: Color = Color.Unspecified,
    val textOnThemeColor: Color = Color.Unspecified,
    val toolbarBackground: Color = Color.Unspecified,
    val dialogBackground: Color = Color.Unspecified,
    val navigationBarBackground: Color = Color.Unspecified,
    val festivalDayDropDownColor: Color = Color.Unspecified,
    val gridHelpBackgroundColor: Color = Color.Unspecified,
    val hintTextColor: Color = Color.Unspecified,
    val primaryBackgroundColor: Color = Color.Unspecified,
    val disabledIconColor: Color = Color.Unspecified,
    /** The event's name atop the drawer, on the toolbar's colour. */
    val drawerHeaderColor: Color = Color.Unspecified,
    val buttonColorOne: Color = Color.Unspecified,
    val conflictColor: Color = Color.Unspecified,
    val linkBlue: Color = Color.Unspecified,
    val cardBackgroundColor: Color = Color.Unspecified,
    val tertiaryBackgroundColor: Color = Color.Unspecified,
    val secondaryBackgroundColor: Color = Color.Unspecified,
    val genreTextColor: Color = Color.Unspecified,
    val warningColor: Color = Color.Unspecified,
    val urlColor: Color = Color.Unspecified,
    val dividerColor: Color = Color.Unspecified,
)

/*
 * Sets up the app's colour theming: two fixed custom palettes for light and dark mode, a
 * composition local that carries the chosen palette, and a theme composable that picks both the
 * palette and the Material colours from one dark-mode flag. AppTheme provides the palette first.
 * It then nests the Material 2 theme, with Roboto typography, around the Material 3 theme, so
 * content inside can read all three. Brand colours sit outside the palettes and stay the same in
 * both modes.
 */
package models

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.MaterialTheme as M3Theme

import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB

import common.RobotoTypography

/**
 * Private shades reused by the palettes below: offWhite fills three slots of the light palette,
 * and the gray fills two slots of the dark one.
 */
private val offWhite = RGB("#F5F5F5").toComposeColor()
private val darkSecondaryBackgroundGray = RGB("#141414").toComposeColor()

/**
 * Static local, so reads are not tracked and a new palette recomposes the whole subtree; within
 * AppTheme that happens only when the dark flag flips. Readers with no provider above them get a
 * default-constructed CustomColorsPalette.
 */
val LocalCustomColorsPalette =
        staticCompositionLocalOf { CustomColorsPalette() }

/**
 * Lets code write MaterialTheme.customColorsPalette next to Material's own colours; the receiver
 * is not used, and the value comes from the nearest provider, normally AppTheme.
 */
val MaterialTheme.customColorsPalette: CustomColorsPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalCustomColorsPalette.current

@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        // Both palettes are top-level values, so switching modes only swaps references; for
        // example, darkTheme = true selects OnDarkCustomColorsPalette here and darkColors() and
        // darkColorScheme() below.
        val customColorsPalette =
                if (darkTheme) {
                        OnDarkCustomColorsPalette
                } else {
                        OnLightCustomColorsPalette
                }

        // The palette is provided outside MaterialTheme so content sees both the palette and the
        // typography. Material's own colours (both libraries) follow dark mode as well, and content
        // whose background has no Material match takes the palette's text colour.
        CompositionLocalProvider(
                LocalCustomColorsPalette provides customColorsPalette,
                LocalContentColor provides customColorsPalette.primaryTextColor,
        ) {
                // Only Material 2 gets RobotoTypography; the nested Material 3 theme receives just
                // a colour scheme, so it keeps its default typography.
                MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), typography = RobotoTypography()) {
                        M3Theme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
                }
        }
}

/**
 * These brand colours belong to neither palette, so they look the same in light and dark mode.
 */
val brandPurple: Color = RGB("#9C27B0").toComposeColor()
val brandGreen: Color = RGB("#46A100").toComposeColor()
val brandOrange: Color = RGB("#EF6C00").toComposeColor()
val brandRed: Color = RGB("#FF2432").toComposeColor()
val brandBlue: Color = RGB("#3F51B5").toComposeColor()

/**
 * Arguments are positional, so each colour goes to the constructor parameter at the same index;
 * both palettes pass 27 values in matching order, and adding or moving one shifts every later
 * slot.
 */
val OnLightCustomColorsPalette =
        CustomColorsPalette(
                offWhite,
                RGB("#636E72").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#444444").toComposeColor(),
                RGB("#555555").toComposeColor(),
                RGB("#636E72").toComposeColor(),
                RGB("#F0F0F0").toComposeColor(),
                Color.White,
                Color.White,
                Color.White,
                Color.White,
                Color.White,
                RGB("#AAa6a6a6").toComposeColor(),
                Color.White,
                RGB("#FAFAFA").toComposeColor(),
                Color.White,
                Color.White,
                RGB("#F5F5F5").toComposeColor(),
                RGB("#ad1313").toComposeColor(),
                Color.Blue,
                Color.White,
                offWhite,
                offWhite,
                Color.White,
                RGB("#de5c10").toComposeColor(),
                RGB("#0F82AF").toComposeColor(),
                Color.LightGray
        )
/**
 * Mirrors the light palette slot for slot; the 19th, 25th and 26th values are identical in both
 * palettes, so those colours do not change between modes.
 */
val OnDarkCustomColorsPalette =
        CustomColorsPalette(
                darkSecondaryBackgroundGray,
                RGB("#333333").toComposeColor(),
                RGB("999999").toComposeColor(),
                RGB("#7A7A7A").toComposeColor(),
                RGB("#708080").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#1C1C1C").toComposeColor(),
                RGB("#dbdbdb").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#151515").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#1C1C1C").toComposeColor(),
                RGB("#141414").toComposeColor(),
                RGB("#1C1C1C").toComposeColor(),
                RGB("#0F0F10").toComposeColor(),
                RGB("#999999").toComposeColor(),
                RGB("#999999").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#ad1313").toComposeColor(),
                RGB("#7594e6").toComposeColor(),
                RGB("#333333").toComposeColor(),
                RGB("#333333").toComposeColor(),
                darkSecondaryBackgroundGray,
                RGB("999999").toComposeColor(),
                RGB("#de5c10").toComposeColor(),
                RGB("#0F82AF").toComposeColor(),
                RGB("#1C1C1C").toComposeColor()
        )

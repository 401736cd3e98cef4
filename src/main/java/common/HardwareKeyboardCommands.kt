/*
 * Builds localized tooltip strings for the grid, search, add and save actions, adding a keyboard
 * shortcut hint only on desktop. Each tooltip function picks a shortcut suffix from the platform
 * and desktop OS, then passes it as the format argument to stringResource. The suffix is the
 * modifier key's name followed by the action key's name in upper case, inside parentheses with a
 * leading space, with both names taken through getKeyLetter. Mac uses the Meta key as the modifier
 * and other desktops use Ctrl.
 */
package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.Key
import di.DesktopOS
import di.OSPlatform
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.tooltip_add_performance
import myapplication.shared.generated.resources.tooltip_grid_expand
import myapplication.shared.generated.resources.tooltip_grid_shrink
import myapplication.shared.generated.resources.tooltip_save
import myapplication.shared.generated.resources.tooltip_search
import org.jetbrains.compose.resources.stringResource

@Composable
fun gridShrinkKeyTooltip(platform: OSPlatform): String {
    // Mobile platforms get an empty suffix, so the tooltip shows its plain text with no shortcut
    // hint.
    val shrinkShortcut =
        when (platform) {
            is OSPlatform.Desktop -> {
                when (platform.desktopOs) {
                    // On Mac this yields " (" + MetaLeft's name + Minus's name upper-cased + ")";
                    // only the second key is upper-cased, and the modifier's name is kept as
                    // returned.
                    DesktopOS.Mac -> " (${getKeyLetter(Key.MetaLeft)}${getKeyLetter(Key.Minus)
                        .uppercase()})"
                    DesktopOS.Other -> " (${getKeyLetter(Key.CtrlLeft)}${getKeyLetter(Key.Minus)
                        .uppercase()})"
                }
            }
            is OSPlatform.Android, OSPlatform.IOS -> ""
        }

    // The hint appears wherever the resource string places its format argument.
    return stringResource(Res.string.tooltip_grid_shrink, shrinkShortcut)
}

@Composable
fun gridExpandKeyTooltip(platform: OSPlatform): String {
    val growShortcut = when(platform) {
        is OSPlatform.Desktop -> {
            when(platform.desktopOs) {
                DesktopOS.Mac -> " (${getKeyLetter(Key.MetaLeft)}${getKeyLetter(Key.Plus)
                    .uppercase()})"
                DesktopOS.Other -> " (${getKeyLetter(Key.CtrlLeft)}${getKeyLetter(Key.Plus)
                    .uppercase()})"
            }
        }
        is OSPlatform.Android, OSPlatform.IOS -> ""
    }

    return stringResource(Res.string.tooltip_grid_expand, growShortcut)
}

@Composable
fun searchKeyTooltip(platform: OSPlatform): String {
    val searchShortcut = getSearchKeyShortcut(platform)

    return stringResource(Res.string.tooltip_search, searchShortcut)
}

/**
 * Unlike the tooltip functions this is not composable, so the search suffix can also be built
 * outside a composition; searchKeyTooltip delegates here instead of building its own.
 */
fun getSearchKeyShortcut(platform: OSPlatform) =
    when (platform) {
        is OSPlatform.Desktop -> {
            when (platform.desktopOs) {
                DesktopOS.Mac -> " (${getKeyLetter(Key.MetaLeft)}${getKeyLetter(Key.F).uppercase()})"
                DesktopOS.Other -> " (${getKeyLetter(Key.CtrlLeft)}${getKeyLetter(Key.F).uppercase()})"
            }
        }
        is OSPlatform.Android, OSPlatform.IOS -> ""
    }

@Composable
fun addPerformanceKeyTooltip(platform: OSPlatform): String {
    val toolTip =
        when (platform) {
            is OSPlatform.Desktop -> {
                when (platform.desktopOs) {
                    DesktopOS.Mac -> " (${getKeyLetter(Key.MetaLeft)}${getKeyLetter(Key.A).uppercase()})"
                    DesktopOS.Other -> " (${getKeyLetter(Key.CtrlLeft)}${getKeyLetter(Key.A).uppercase()})"
                }
            }
            is OSPlatform.Android, OSPlatform.IOS -> ""
        }

    return stringResource(Res.string.tooltip_add_performance, toolTip)
}

@Composable
fun savePerformanceKeyTooltip(platform: OSPlatform): String {
    val toolTip =
        when (platform) {
            is OSPlatform.Desktop -> {
                when (platform.desktopOs) {
                    DesktopOS.Mac -> " (${getKeyLetter(Key.MetaLeft)}${getKeyLetter(Key.S).uppercase()})"
                    DesktopOS.Other -> " (${getKeyLetter(Key.CtrlLeft)}${getKeyLetter(Key.S).uppercase()})"
                }
            }
            is OSPlatform.Android, OSPlatform.IOS -> ""
        }

    return stringResource(Res.string.tooltip_save, toolTip)
}

// Key.toString() yields "Key: <name>"; keep only the name
private fun getKeyLetter(key: Key) = key.toString().replace("Key: ", "")

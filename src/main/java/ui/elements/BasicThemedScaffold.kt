/*
 * Builds a screen frame around a Material Scaffold, with a flat themed top app bar, a snackbar
 * host and a modifier for status and navigation bar colors. The caller supplies the body through
 * content, which receives the Scaffold's inner padding, and adds toolbar buttons through
 * toolbarActions.
 */
package ui.elements

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import common.getUiColor
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.screens.settings.getStatusNavigationColorsModifier

/**
 * A null title leaves the bar's title empty, and a null closeAction removes the navigation icon.
 * Snackbars must be sent through snackbarHostState, because that is the state given to
 * SnackbarHost, not scaffoldState's own host.
 */
@Composable
fun BasicThemedScaffold(
    navigator: Navigator,
    title: StringResource?,
    isDarkMode: Boolean,
    activeThemeColor: Color = MaterialTheme.customColorsPalette.pagerBackgroundColor,
    closeIcon: ImageVector = Icons.Filled.Close,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    closeAction: (() -> Unit)?,
    toolbarActions: @Composable RowScope.() -> Unit = {},
    content: @Composable ((PaddingValues) -> Unit),

    ) {
    // The modifier is built from isDarkMode and activeThemeColor, and is applied to the whole
    // Scaffold.
    val modifier = activeThemeColor.run {
        getStatusNavigationColorsModifier(isDarkMode, activeThemeColor)
    }
    // The top bar's color comes from getUiColor using activeThemeColor, the palette toolbar
    // background and isDarkMode. The body background is always pagerBackgroundColor, whatever
    // activeThemeColor is passed. Elevation 0 keeps the bar flat.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            val bgColor = getUiColor(
                activeThemeColor,
                MaterialTheme.customColorsPalette.toolbarBackground,
                isDarkMode
            )

            TopAppBar(
                title = {
                    title?.let {
                        // The title text uses toolbarIconColors, the same color as the close
                        // icon's tint.
                        Text(
                            text = stringResource(it),
                            color = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                },
                navigationIcon = closeAction?.let {
                    {
                        // Tapping the icon calls closeAction directly.
                        IconButton(onClick = it) {
                            Icon(
                                imageVector = closeIcon, contentDescription = "",
                                // Tint for the "close" icon
                                tint = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    }
                },
                actions = toolbarActions,
                backgroundColor = bgColor,
                elevation = 0.dp
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
        content = content
    )
}

/*
 * Defines three composable lambdas: a toolbar back arrow, an analytics beta tooltip and a small
 * info icon. Because they are vals on an object, each lambda is created once and the same instance
 * is passed on every recomposition. All colors are read from MaterialTheme.customColorsPalette
 * when the lambdas run.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_beta_message
import org.jetbrains.compose.resources.stringResource
import ui.theme.doubleDefaultMargin

/**
 * The tooltip lambda has a TooltipScope receiver, so it can only be invoked where such a scope is
 * available. The two icon lambdas take no receiver and fit any plain composable slot.
 */
internal object ComposableSingletonsEventOverviewScreenMenu {

    // Back arrow icon in the toolbar
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = "", tint = MaterialTheme.customColorsPalette.toolbarIconColors)
    }

    // Tooltip content showing the analytics beta message
    internal val analyticsBetaTooltip: @Composable TooltipScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(start = doubleDefaultMargin)
                .width(200.dp)
                .background(
                    MaterialTheme.customColorsPalette.artistBackgroundColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.customColorsPalette.pagerBackgroundColor
                )
                .padding(all = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order sets the layout. The start padding comes before width and background,
            // so that margin lies outside the 200dp colored box. The final 8dp padding comes after
            // the border, so this text is inset within both the background and the border.
            Text(
                stringResource(Res.string.analytics_beta_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        }
    }

    // Info icon that anchors the analytics beta tooltip
    internal val analyticsBetaInfoIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Info, contentDescription = "", modifier = Modifier.size(20.dp), tint = MaterialTheme.customColorsPalette.primaryTextColor)
    }
}

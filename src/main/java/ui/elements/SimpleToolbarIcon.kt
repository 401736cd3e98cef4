/*
 * Toolbar icon buttons with tooltips, in two kinds: one that only handles taps, and one that also
 * runs a long-press action after an extra wait. The Processing variants show a small spinner in
 * place of the button while the state is ProcessingState.Processing, and otherwise delegate to the
 * plain composables. The plain composables wrap the button in a persistent TooltipBox and tint the
 * icon at half alpha when disabled. The long-press kind uses its own circular clickable Box, whose
 * shared MutableInteractionSource feeds the pressed state into a remembered handler that starts a
 * delayed coroutine.
 */
package ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import models.customColorsPalette
import ui.screens.accountoverview.ProcessingState
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * Icon button with a single-line tooltip; a tap calls onClick only when isButtonEnabled is true.
 */
@Composable
fun SimpleToolbarIcon(
    isButtonEnabled: Boolean,
    icon: ImageVector,
    tooltipText: String,
    description: String? = "",
    onClick: () -> Unit,
) {
    // Define a rounded corner shape
    val roundedShape = remember { RoundedCornerShape(8.dp) }
    // A persistent tooltip stays visible until it is dismissed rather than hiding after a short
    // timeout.
    val tooltipState = rememberTooltipState(isPersistent = true)

    // Add tooltip to the toolbar icons
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            // Tooltip content with rounded background
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.customColorsPalette.pagerBackgroundColor,
                        shape = roundedShape
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = tooltipText,
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
        },
        state = tooltipState
    ) {
        IconButton(onClick = onClick, enabled = isButtonEnabled) {
            // The disabled tint is the palette color at alpha 0.5, so a fully opaque icon color is
            // drawn half transparent.
            val colors = if (isButtonEnabled) {
                MaterialTheme.customColorsPalette.toolbarIconColors
            } else {
                MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f)
            }
            Icon(imageVector = icon, contentDescription = description, tint = colors)
        }
    }
}

/**
 * Same button as SimpleToolbarIcon, except that it is swapped for a spinner while work is in
 * progress.
 */
@Composable
fun SimpleProcessingToolbarIcon(
    processingState: ProcessingState,
    isButtonEnabled: Boolean,
    icon: ImageVector,
    tooltipText: String,
    description: String? = "",
    onClick: () -> Unit,
) {
    // While processing, the button is not composed at all, so it cannot be tapped and no tooltip
    // is shown. The row is about halfDefaultMargin + 24 dp + defaultMargin wide.
    if (processingState is ProcessingState.Processing) {
        /* Show loading indicator instead of the icon */
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SpacerWidth(halfDefaultMargin)

            // Indeterminate spinner sized 24 dp and tinted like an enabled icon, so it sits where
            // the icon would be.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 2.dp,
            )
            SpacerWidth(defaultMargin)
        }
    } else {
        /* Show the icon button */
        SimpleToolbarIcon(
            isButtonEnabled = isButtonEnabled,
            icon = icon,
            tooltipText = tooltipText,
            description = description,
            onClick = onClick
        )
    }
}

/**
 * Processing wrapper for the long-press button; the spinner branch matches
 * SimpleProcessingToolbarIcon.
 */
@Composable
fun SimpleProcessingToolbarIconWithDelayedLongPress(
    processingState: ProcessingState,
    isButtonEnabled: Boolean,
    icon: ImageVector,
    tooltipText: String,
    tooltipSubText: String,
    description: String? = "",
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    if (processingState is ProcessingState.Processing) {
        /* Show loading indicator instead of the icon */
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SpacerWidth(halfDefaultMargin)

            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 2.dp,
            )
            SpacerWidth(defaultMargin)
        }
    } else {
        // tooltipSubText is passed through so the tooltip can show its second line.
        SimpleToolbarIconWithDelayedLongPress(
            isButtonEnabled = isButtonEnabled,
            icon = icon,
            tooltipText = tooltipText,
            tooltipSubText = tooltipSubText,
            description = description,
            onClick = onClick,
            onLongClick = onLongClick
        )
    }
}

/**
 * Like SimpleToolbarIcon, but the tooltip has a secondary line and the button also takes a delayed
 * long press.
 */
@Composable
fun SimpleToolbarIconWithDelayedLongPress(
    isButtonEnabled: Boolean,
    icon: ImageVector,
    tooltipText: String,
    tooltipSubText: String,
    description: String? = "",
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // Define a rounded corner shape
    val roundedShape = remember { RoundedCornerShape(8.dp) }
    val tooltipState = rememberTooltipState(isPersistent = true)

    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            // Tooltip content with rounded background
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.customColorsPalette.pagerBackgroundColor,
                        shape = roundedShape
                    )
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The main text comes first, with the smaller, italic, secondary-colored sub-text
                // stacked below it in the Column.
                Text(
                    text = tooltipText,
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
                Text(
                    text = tooltipSubText,
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 13.sp,
                    fontStyle = FontStyle.Italic
                )
            }
        },
        state = tooltipState
    ) {
        // A custom button is used because the material3 IconButton used above takes only onClick.
        IconButtonWithDelayedLongClick(
            onClick = onClick,
            onLongClick = onLongClick,
            enabled = isButtonEnabled,
        ) {
            val colors = if (isButtonEnabled) {
                MaterialTheme.customColorsPalette.toolbarIconColors
            } else {
                MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f)
            }
            Icon(imageVector = icon, contentDescription = description, tint = colors)
        }
    }
}

/**
 * Circular 48 dp clickable that mimics IconButton. A tap calls onClick; a long press schedules
 * onLongClick to run 2000 ms later.
 */
@Composable
private fun IconButtonWithDelayedLongClick(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The scope is tied to this composable, so a pending delayed job is cancelled when the button
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The same source is given to combinedClickable below, which emits the press interactions that
    // isPressed reads.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading through the delegate recomposes this function whenever the pressed state changes.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Memoize the long click handler
    val delayedLongClick: () -> Unit = remember(coroutineScope, isPressed, onLongClick) {
        {
            // combinedClickable calls this once its own long-press timeout has passed. Launching a
            // coroutine keeps the 2000 ms wait off the gesture handler, so the total wait is that
            // timeout plus 2000 ms.
            coroutineScope.launch {
                delay(2000L) // Wait for 2 seconds
                // isPressed here is the value captured when this lambda was remembered. Because it
                // is a remember key, each change in pressed state builds a new lambda.
                if (isPressed) {
                    onLongClick() // Trigger long click only if still pressed
                }
            }
        }
    }

    // The ripple is unbounded, but the CircleShape clip still limits what is drawn to the 48 dp
    // circle. With enabled false, both tap and long press are ignored.
    Box(
        modifier = modifier
            .size(48.dp) // Standard IconButton size
            .clip(CircleShape) // IconButton has a circular ripple
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
                enabled = enabled,
                onLongClick = delayedLongClick,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The caller's content, the tinted Icon, is drawn centered in the circle.
        content()
    }
}

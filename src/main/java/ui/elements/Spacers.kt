/*
 * Wraps Spacer to leave fixed vertical or horizontal gaps; as non-restartable composables they
 * recompose only with their caller.
 */
package ui.elements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
@NonRestartableComposable
internal fun SpacerHeight(
    height: Dp
) = Spacer(
    modifier = Modifier.height(height = height)
)

/**
 * Only width is fixed; the other axis takes its minimum constraint.
 */
@Composable
@NonRestartableComposable
internal fun SpacerWidth(
    width: Dp
) = Spacer(
    modifier = Modifier.width(width = width)
)

package ui.screens.analytics

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel

/** Width weight of the stat name column. */
private const val STAT_NAME_COLUMN_WEIGHT = 2.4f

/** Width weight of each stat value column. */
private const val STAT_COLUMN_WEIGHT = 1.0f

private const val STAT_COLUMN_COUNT = 3

private val SEGMENTED_CONTROL_HEIGHT = 28.dp

private val SEGMENTED_CONTROL_CORNER = 8.dp

private val SORT_INDICATOR_SIZE = 16.dp

/**
 * Analytics usage screen, laid out according to the available width.
 */
@Composable
fun AnalyticsUsageScreen(isMultiPane: Boolean, viewModel: AccountViewModel, uiState: AccountUiState.AnalyticsUsage){
  // maxWidth comes from the incoming constraints, so a pane narrower than the window can still get
  // the mobile layout.
  BoxWithConstraints {
    // A width exactly equal to mobileBreakpoint counts as mobile, since the comparison is
    // inclusive.
    val isMobile = maxWidth <= mobileBreakpoint
    if(isMobile){
      // Both branches pass a null importProgress.
      AnalyticsUsageScreen(uiState, viewModel, isMultiPane, isMobile = true, importProgress = null)
    }
    else
      AnalyticsUsageScreen(uiState, viewModel, isMultiPane, isMobile = false, importProgress = null)
  }
}

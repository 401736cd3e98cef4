package common

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.dp

/** Wide enough (tablet or desktop window) to show a list and its detail side by side. */
fun BoxWithConstraintsScope.isMultiPaneUi(): Boolean = maxWidth >= 600.dp

@get:JvmName("getIsMultiPaneUi")
val BoxWithConstraintsScope.isMultiPaneUi: Boolean get() = isMultiPaneUi()

@JvmName("isMultiPaneUiOf")
fun isMultiPaneUi(scope: BoxWithConstraintsScope): Boolean = scope.isMultiPaneUi()

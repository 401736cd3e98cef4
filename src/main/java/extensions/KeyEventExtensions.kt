package extensions

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed

/** The shortcut modifier is held: Ctrl, or ⌘ (Meta) on a Mac. */
@get:JvmName("getIsCtrlOrMetaPressed")
val KeyEvent.isCtrlOrMetaPressed: Boolean get() = isCtrlPressed || isMetaPressed

fun KeyEvent.isCtrlOrMetaPressed(): Boolean = isCtrlOrMetaPressed

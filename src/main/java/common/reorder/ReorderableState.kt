/*
 * Tracks one drag in a lazy list: draggedIndex, the selected item's layout info and the distance
 * moved are Compose state. draggedKey and draggedOffset are derived from them, so readers
 * recompose when any of them changes. The channel carries StartDrag values. offsetByKey and
 * offsetByIndex give the offset to the dragged item only.
 */
package common.reorder

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.channels.Channel

public class ReorderableState(
    public val listState: LazyListState,
) {
    public var draggedIndex: Int? by mutableStateOf(null)
        internal set

    internal val ch = Channel<StartDrag>()

    /**
     * Is null whenever no item is selected.
     */
    public val draggedKey: Any? by derivedStateOf {
        selected?.key
    }

    public val draggedOffset: Float? by derivedStateOf {
        // The offset is the selected item's start offset plus the distance moved, minus the
        // current offset of the item now at draggedIndex. For example, 100 + 50 − 130 = 20. The
        // result is null if draggedIndex is null or the index lookup finds nothing.
        draggedIndex?.let { movedIndex ->
            listState.layoutInfo.itemInfoByIndex(movedIndex)?.let { dragInfo ->
                (selected?.offset ?: 0) +
                        movedDist -
                        dragInfo.offset
            }
        }
    }

    internal var selected: LazyListItemInfo? by mutableStateOf(null)

    internal var movedDist: Float by mutableStateOf(0f)
        internal set

    /**
     * Every key other than the dragged one gets null.
     */
    public fun offsetByKey(key: Any): Float? =
        if (draggedKey == key) draggedOffset
        else null

    public fun offsetByIndex(index: Int): Float? =
        if (draggedIndex == index) draggedOffset
        else null
}

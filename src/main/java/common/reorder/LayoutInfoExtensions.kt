package common.reorder

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo

/** The laid-out item at list position [index], or null when it is not on screen. */
internal fun LazyListLayoutInfo.itemInfoByIndex(index: Int): LazyListItemInfo? =
    visibleItemsInfo.firstOrNull { it.index == index }

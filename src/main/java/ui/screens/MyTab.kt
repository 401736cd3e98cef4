/*
 * Gives each bottom-bar tab its position, title and icon from the one BottomNavigationScreens
 * value the tab declares. Implementors supply only bottomScreen. The options getter maps it
 * through an exhaustive when and wraps the icon in a remembered painter, so options can only be
 * read during composition.
 */
package ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Grid4x4
import androidx.compose.material.icons.filled.SortByAlpha
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.ViewWeek
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabOptions
import unnamed.BottomNavigationScreens

/**
 * A tab of the schedule's bottom bar. The options (order, title, icon) follow from [bottomScreen] unless a tab gives
 * its own.
 */
interface MyTab : Tab {
    /**
     * The single value the options getter switches on; each enum value maps to one fixed index
     * from 0 to 4.
     */
    val bottomScreen: BottomNavigationScreens

    override val options: TabOptions
        @Composable
        get() {
            // The when has no else branch, so a new BottomNavigationScreens value fails to compile
            // until it gets its own index, title and icon here. Example: Grid gives index 2 and
            // the title Grid.
            val (index, title, icon) = when (bottomScreen) {
                BottomNavigationScreens.ArtistList -> Triple(0, "Artist", Icons.Filled.SortByAlpha)
                BottomNavigationScreens.StageList -> Triple(1, "Stage", Icons.Filled.ViewWeek)
                BottomNavigationScreens.Grid -> Triple(2, "Grid", Icons.Filled.Grid4x4)
                BottomNavigationScreens.Time -> Triple(3, "Time", Icons.Filled.Timer)
                BottomNavigationScreens.MySchedule -> Triple(4, "My Schedule", Icons.Filled.Favorite)
            }
            // TabOptions takes an unsigned index, hence toUShort. rememberVectorPainter is itself
            // composable, which is why the getter is marked @Composable.
            return TabOptions(index = index.toUShort(), title = title, icon = rememberVectorPainter(icon))
        }
}

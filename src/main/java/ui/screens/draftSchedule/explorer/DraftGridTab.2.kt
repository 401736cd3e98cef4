package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grid4x4
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import cafe.adriel.voyager.navigator.tab.TabOptions

import ui.screens.MyTab

import unnamed.BottomNavigationScreens

object DraftGridTab: MyTab {

    override val options: TabOptions
        /**
         * The getter is composable because rememberVectorPainter can only be called during
         * composition.
         */
        @Composable
        get() {
            val icon = rememberVectorPainter(image = Icons.Filled.Grid4x4)
            return TabOptions(
                index = 2u,
                title = "Grid",
                icon = icon
            )
        }

    /**
     * Ties this tab to the Grid entry of the bottom navigation screens.
     */
    override val bottomScreen: BottomNavigationScreens
        get() = BottomNavigationScreens.Grid

    @Composable
    override fun Content() {
        BoxWithConstraints {
        }
    }
}

/*
 * Draws a tab bar in which each tab has its own color. In light mode the bar background takes the
 * selected tab's color, and in dark mode the indicator takes it instead. ColoredPagingTabBar
 * builds the indicator and tab content and hands them to TabRowOrScrollingTabRow, which picks a
 * fixed or scrollable row from the tab count. PagerIndicator draws the bar under the selected tab.
 */
package ui.screens.stages.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import ui.theme.halfDefaultMargin

/**
 * The layout choice counts colorList while the tabs come from nameList, so both lists are expected
 * to have the same length, and selectedIndex must be a valid index into both.
 */
@Composable
fun ColoredPagingTabBar(selectedIndex: Int,
                        isDarkMode: Boolean,
                        nameList: List<String>,
                        colorList: List<Color>,
                        tabsBeforeScrolling: Int = 4,
                        onTabClicked: (Int) -> Unit) {

    // The state is created once from the first selectedIndex. The indicator lambda then rewrites
    // it on every indicator composition, so a light-mode background change follows one
    // recomposition after a new selection.
    val selectedColor = remember { mutableStateOf(colorList[selectedIndex]) }

    // Dark mode ignores selectedColor and always uses the palette toolbar color.
    val backgroundColor = if (isDarkMode) MaterialTheme.customColorsPalette.toolbarBackground else selectedColor.value
    println("Selected Index: $selectedIndex")
    TabRowOrScrollingTabRow(
        backgroundColor = backgroundColor,
        selectedIndex = selectedIndex,
        tabCount = colorList.size,
        tabsBeforeScrolling = tabsBeforeScrolling,
        indicator = { tabPositions: List<TabPosition> ->
            selectedColor.value = colorList[selectedIndex]
            val indicatorColor = if (isDarkMode) {
                colorList[selectedIndex]
            } else {
                MaterialTheme.customColorsPalette.toolbarIconColors
            }

            PagerIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                height = halfDefaultMargin,
                color = indicatorColor

            )
        },
        tabs = {
            nameList.forEachIndexed { index, _ ->
                ColoredTab(
                    tabName = nameList[index],
                    index = index,
                    isSelected = (selectedIndex == index),
                    onTabClicked = onTabClicked
                )
            }
        }
    )
}

@Composable
fun TabRowOrScrollingTabRow(backgroundColor: Color,
                            selectedIndex: Int,
                            tabCount: Int,
                            tabsBeforeScrolling: Int,
                            indicator: @Composable (List<TabPosition>) -> Unit,
                            tabs: @Composable () -> Unit) {
    // With the default of 4, four tabs share the full width in a fixed TabRow, and a fifth tab
    // switches the bar to a ScrollableTabRow.
    if (tabCount <= tabsBeforeScrolling) {
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            backgroundColor = backgroundColor,
            indicator = indicator,
            divider = {},
            tabs = tabs,
        )
    } else {
        // Zero edge padding keeps the first tab flush with the start edge. No fillMaxWidth is
        // applied, so the row sizes to its scrollable content.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .height(56.dp),
            backgroundColor = backgroundColor,
            edgePadding = 0.dp,
            indicator = indicator,
            divider = {},
            tabs = tabs,
        )
    }
}

/**
 * The width comes entirely from the passed modifier, which tabIndicatorOffset sets to the selected
 * tab's width and offset.
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    height: Dp,
    color: Color
) {
    // Solid bar of the given color used as the tab indicator.
    Box(
        modifier
            .height(height)
            .drawBehind { drawRect(color = color) }
    )
}

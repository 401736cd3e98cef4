/*
 * Renders a top-bar header with an optional festival name above the selected day label and an
 * arrow icon, plus a dropdown menu with an optional "show all" entry followed by each day. The
 * local `expanded` flag drives both the arrow direction and the menu's visibility. Tapping the
 * header opens the menu, and picking an item or dismissing closes it. Picks are reported upward
 * through festivalDayChanged with the day's list index, or through allArtistsChosen. The caller
 * passes the current choice back as selectedDayIndex, where -1 means the "show all" state.
 */
package ui.elements.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import di.createLogger
import extensions.maxScale
import models.customColorsPalette
import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
@Composable
fun DayDropDown(
    festivalName: String?,
    festivalDateAppendix: String? = "",
    isShowAllOption: Boolean,
    isShowAllText: String,
    selectedDayIndex: Int,
    dayList: List<String>,
    isEnabled: Boolean,
    isForcedOpen: Boolean,
    mainDisplayColor: Color = MaterialTheme.customColorsPalette.toolbarIconColors,
    festivalDayChanged: (dayIndex: Int) -> Unit,
    allArtistsChosen: () -> Unit,
    onDayForcedOpen: () -> Unit
) {

    // Held only inside this composable, so the parent cannot close the menu and can only open it
    // through isForcedOpen.
    var expanded by remember { mutableStateOf(false) }

    val textMeasurer = rememberTextMeasurer()

    // The same size is used both to measure and to draw the name, so the wrap check matches what
    // is rendered.
    val festivalNameFontSize = 15.sp.maxScale(1.3f)

    // This runs in the composition body, so it repeats on every recomposition while isForcedOpen
    // stays true, setting expanded and calling onDayForcedOpen each time.
    if (isForcedOpen) {
        expanded = true
        onDayForcedOpen()
    }

    // The arrow points up while the menu is closed and down while it is open.
    val icon = if (!expanded) {
        Icons.Filled.ArrowDropUp
    } else {
        Icons.Filled.ArrowDropDown
    }

    BoxWithConstraints(
        Modifier.fillMaxSize().wrapContentSize(Alignment.TopStart)
    ) {
        // Checks whether the festival name needs more than one line at the available width
        val festivalNameWraps = if (festivalName != null) {
            // Keyed on the name and the available width, so the text is measured again only when
            // either changes, such as after the layout gets wider.
            remember(festivalName, constraints.maxWidth) {
                try {
                    val size = textMeasurer.measure(
                        text = festivalName,
                        style = TextStyle.Default.copy(fontSize = festivalNameFontSize),
                        constraints = Constraints(maxWidth = constraints.maxWidth)
                    )
                    // More than one laid-out line means the name wraps at this width.
                    size.lineCount > 1
                } catch (exception: Exception) {
                    // A measurement failure is logged and treated as no wrapping, so the day label
                    // keeps its 0.5 weight.
                    val logger = createLogger()
                    logger.e("Text Measurer Error", exception)
                    false
                }
            }
        } else {
            false
        }

        Row {
            Row(
                Modifier.clickable(enabled = isEnabled) {
                    expanded = true
                }.wrapContentWidth()
            ) {
                // A weight that does not fill lets this column shrink inside the row, while the
                // Spacer below takes the leftover width and keeps the header at the start.
                Column(
                    Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 4.dp)
                        .weight(1f, false),
                ) {
                    if (festivalName != null) {
                        Text(
                            festivalName.capitalize(Locale.current),
                            modifier = Modifier.wrapContentWidth().weight(0.5f),
                            color = mainDisplayColor,
                            fontSize = festivalNameFontSize,
                            lineHeight = 13.sp.maxScale(1.3f),
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // When the name wraps, the day label's weight drops from 0.5 to 0.3 against
                    // the name's 0.5. The name then gets 0.5 / 0.8 = 62.5% of the weighted height
                    // instead of half.
                    val weights = if (festivalNameWraps) {
                        0.3f
                    } else {
                        0.5f
                    }

                    Box(
                        contentAlignment = if (festivalName != null) {
                            Alignment.TopCenter
                        } else {
                            Alignment.Center
                        },
                        modifier = Modifier.weight(weights)
                    ) {

                        Text(
                            (
                                if (selectedDayIndex == -1) {
                                    isShowAllText
                                } else {
                                    dayList[selectedDayIndex]
                                }
                                ) + (festivalDateAppendix ?: ""),
                            modifier = Modifier.wrapContentWidth()
                                .wrapContentHeight(),
                            color = mainDisplayColor,
                            fontSize = if (festivalName != null) {
                                // The day label is drawn smaller when it shares the header with
                                // the festival name, and at 16 sp when it stands alone.
                                13.sp.maxScale(1.5f)
                            } else {
                                16.sp.maxScale(1.5f)
                            },
                            lineHeight = 13.sp.maxScale(1.5f)
                        )
                    }
                }

                Image(
                    icon,
                    null,
                    Modifier.fillMaxHeight(),
                    colorFilter = ColorFilter.tint(mainDisplayColor)
                )
            }

            Spacer(Modifier.weight(1f))

        }

        // The menu is anchored inside the same BoxWithConstraints as the header, at its top-start
        // alignment.
        DropdownMenu(
            modifier = Modifier
                .wrapContentWidth()
                .background(MaterialTheme.customColorsPalette.festivalDayDropDownColor),
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            }
        ) {
            // The show-all entry comes before the days, so it is the first item whenever it is
            // shown.
            if (isShowAllOption) {
                DropdownMenuItem({
                    allArtistsChosen()
                    expanded = false
                }) {
                    Text(
                        isShowAllText,
                        color = MaterialTheme.customColorsPalette.primaryTextColor
                    )
                }
            }

            dayList.forEachIndexed { index, day ->
                DropdownMenuItem({
                    // The index passed up is the day's position in dayList, the same position read
                    // back through selectedDayIndex when the label is drawn.
                    festivalDayChanged(index)
                    expanded = false
                }) {
                    Text(
                        day,
                        color = MaterialTheme.customColorsPalette.primaryTextColor
                    )
                }
            }
        }
    }
}

/*
 * Draws a first-run help overlay on the schedule grid. It has a full-size canvas with three
 * arrows, sized from the grid's column width and hour height, and a scrollable card of help text.
 * Which text lines appear depends on whether the help type is Admin or Guest and, for admins, on
 * whether the platform is desktop. The card's start and top padding come from the same arrow
 * length, which keeps the card placed relative to the arrows. The button only reports the help
 * type through gridHelpAcknowledged; hiding the overlay is up to the caller.
 */
package ui.screens.grid

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import common.getUiColor
import data.account.model.Stage
import di.OSPlatform
import kotlinx.collections.immutable.ImmutableList
import models.GridOrientation
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.first_time_grid_help_button_message
import myapplication.shared.generated.resources.first_time_grid_help_line_1_admin
import myapplication.shared.generated.resources.first_time_grid_help_line_1_guest
import myapplication.shared.generated.resources.first_time_grid_help_line_2
import myapplication.shared.generated.resources.first_time_grid_help_line_3
import myapplication.shared.generated.resources.first_time_grid_help_line_4
import myapplication.shared.generated.resources.first_time_grid_help_line_5
import myapplication.shared.generated.resources.first_time_grid_help_line_6_admin_phone
import myapplication.shared.generated.resources.first_time_grid_help_line_6_guest
import myapplication.shared.generated.resources.first_time_grid_help_line_7
import myapplication.shared.generated.resources.first_time_grid_help_line_8
import myapplication.shared.generated.resources.first_time_grid_help_line_drag_drop_detail
import myapplication.shared.generated.resources.first_time_grid_help_line_drag_drop_header
import org.jetbrains.compose.resources.stringResource
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * Reads gridState.value during composition, so every arrow measurement is recomputed whenever the
 * grid orientation or its sizes change.
 */
@Composable
fun FirstTimeGridHelp(
    firstTimeGridHelpType: FirstTimeGridHelpType,
    gridState: State<GridState>,
    isDarkMode: Boolean,
    currentThemeColor: Color,
    stageList: ImmutableList<Stage>,
    osPlatform: OSPlatform,
    gridHelpAcknowledged: (FirstTimeGridHelpType) -> Unit
) {
    val primaryTextColor =
        MaterialTheme.customColorsPalette.primaryTextColor
    val arrowColor =
        currentThemeColor.getUiColor(
            MaterialTheme.customColorsPalette.toolbarIconColors,
            isDarkMode
        )
    val columnWidth = gridState.value.gridOrientation.columnWidth
    // Sets the arrow length. With more than one stage it is one and a half columns, otherwise half
    // a column; a columnWidth of 200 gives 300 or 100. The value is used directly as a canvas
    // pixel coordinate.
    val drawLine = if (stageList.size > 1) columnWidth * 1.5f else (columnWidth / 2.0f)
    // Reusing the horizontal length as the vertical end makes the corner arrow run from (10, 10)
    // to (drawLine, drawLine), a 45 degree diagonal.
    val drawLineVerticalStart = drawLine
    val strokeWidth = 5.dp
    // Arrowhead leg size in raw canvas pixels, unlike strokeWidth, so arrowheads do not scale with
    // screen density.
    val arrowPointy = 25f

    val density = LocalDensity.current

    // Height of the left-pointing arrow. It is 1.5 hours in landscape and 1 hour in portrait, so
    // an hourHeight of 120 gives 180 or 120.
    val timeArrowY = when (gridState.value.gridOrientation) {
        is GridOrientation.Landscape -> gridState.value.gridOrientation.hourHeight * 1.5f
        is GridOrientation.Portrait -> gridState.value.gridOrientation.hourHeight * 1f
    }
    // Portrait adds 12dp, converted to pixels with the current density; landscape adds nothing.
    val yOffset = when (gridState.value.gridOrientation) {
        is GridOrientation.Portrait -> with(density) { 12.dp.toPx() }
        is GridOrientation.Landscape -> 0f
    }
    // All three arrow tips sit 10 pixels from the canvas edges. zIndex 10 stacks the canvas above
    // siblings with a lower zIndex.
    Canvas(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().zIndex(10f)
    ) {
        // arrow pointing to the left
        drawLine(
            color = arrowColor,
            start = Offset(drawLine, timeArrowY + yOffset),
            end = Offset(10f, timeArrowY + yOffset),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
        // Arrowhead strokes for the left arrow run from the tip at x 10 back to x 25, one
        // arrowPointy above and one below the shaft.
        drawLine(
            color = arrowColor,
            start = Offset(10f, timeArrowY + yOffset),
            end = Offset(arrowPointy, timeArrowY + yOffset - arrowPointy),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
        drawLine(
            color = arrowColor,
            start = Offset(10f, timeArrowY + yOffset),
            end = Offset(arrowPointy, timeArrowY + yOffset + arrowPointy),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )

        // arrow pointing up
        drawLine(
            color = arrowColor,
            start = Offset(drawLine, 10f),
            end = Offset(drawLine, drawLineVerticalStart),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
        // Arrowhead strokes for the up arrow spread arrowPointy to either side of the shaft and
        // reach down to y 25.
        drawLine(
            color = arrowColor,
            start = Offset(drawLine, 10f),
            end = Offset(drawLine + arrowPointy, arrowPointy),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
        drawLine(
            color = arrowColor,
            start = Offset(drawLine, 10f),
            end = Offset(drawLine - arrowPointy, arrowPointy),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )

        // arrow pointing to the top left corner
        drawLine(
            color = arrowColor,
            start = Offset(10f, 10f),
            end = Offset(drawLine, drawLineVerticalStart),
            strokeWidth = strokeWidth.toPx(), // Width of the arrow line
            cap = StrokeCap.Round
        )
        // The corner arrowhead is a horizontal and a vertical leg, each ending at arrowPointy + 20
        // = 45 pixels, so each is 35 pixels long from the tip.
        drawLine(
            color = arrowColor,
            start = Offset(10f, 10f),
            end = Offset(arrowPointy + 20f, 10f),
            strokeWidth = strokeWidth.toPx(), // Width of the arrow line
            cap = StrokeCap.Round
        )
        drawLine(
            color = arrowColor,
            start = Offset(10f, 10f),
            end = Offset(10f, arrowPointy + 20f),
            strokeWidth = strokeWidth.toPx(), // Width of the arrow line
            cap = StrokeCap.Round
        )
    }

    // The arrow length in pixels is divided by 3.5, truncated to an Int, then converted to dp. For
    // example, 300 becomes 85 pixels, which is 42.5dp at density 2.
    val startEndPadding = with(density) { (drawLineVerticalStart / 3.5).toInt().toDp() }
    // Modifier order matters here. The first padding is spacing outside the card, and the width
    // bounds apply inside it. Background and shadow draw the card, and the last padding insets its
    // content.
    Column(
        modifier = Modifier.padding(
            start = startEndPadding,
            top = startEndPadding,
            end = defaultMargin,
            bottom = 24.dp
        )
            .widthIn(min = 200.dp, max = 400.dp)
            .background(
                color = MaterialTheme.customColorsPalette.gridHelpBackgroundColor,
                shape = RoundedCornerShape(12f)
            )
            .zIndex(10f)
            .shadow(elevation = 1.dp)
            .padding(defaultMargin)
    ) {
        // weight with fill = false lets the text column shrink and scroll when space is short, so
        // the button below stays visible. It does not stretch the column when the text fits.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)) {
            // The first line is the only one with a larger font size and the only one chosen by
            // the when expression over Admin and Guest.
            val message1 = when (firstTimeGridHelpType) {
                FirstTimeGridHelpType.Admin -> stringResource(Res.string.first_time_grid_help_line_1_admin)
                FirstTimeGridHelpType.Guest -> stringResource(Res.string.first_time_grid_help_line_1_guest)
            }
            Text(
                color = primaryTextColor,
                fontSize = 18.sp,
                text = message1
            )
            Spacer(modifier = Modifier.height(halfDefaultMargin))

            Text(
                color = primaryTextColor,
                text = stringResource(Res.string.first_time_grid_help_line_2)
            )
            Spacer(modifier = Modifier.height(halfDefaultMargin))

            Text(
                color = primaryTextColor,
                text = stringResource(Res.string.first_time_grid_help_line_3)
            )
            Spacer(modifier = Modifier.height(halfDefaultMargin))

            Text(
                color = primaryTextColor,
                text = stringResource(Res.string.first_time_grid_help_line_4)
            )
            Spacer(modifier = Modifier.height(halfDefaultMargin))

            // Drag and drop instructions appear for Admin on every platform.
            if (firstTimeGridHelpType is FirstTimeGridHelpType.Admin) {
                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_drag_drop_header)
                )
                Spacer(modifier = Modifier.height(halfDefaultMargin))

                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_drag_drop_detail)
                )
                Spacer(modifier = Modifier.height(halfDefaultMargin))
            }
            if (firstTimeGridHelpType is FirstTimeGridHelpType.Admin && osPlatform !is OSPlatform.Desktop) {
                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_5)
                )
                Spacer(modifier = Modifier.height(halfDefaultMargin))

                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_6_admin_phone)
                )
            } else if (firstTimeGridHelpType is FirstTimeGridHelpType.Guest) {
                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_5)
                )
                Spacer(modifier = Modifier.height(halfDefaultMargin))

                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_6_guest)
                )
            }
            if (firstTimeGridHelpType is FirstTimeGridHelpType.Guest) {
                Spacer(modifier = Modifier.height(halfDefaultMargin))
                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_7)
                )
                Spacer(modifier = Modifier.height(halfDefaultMargin))

                Text(
                    color = primaryTextColor,
                    text = stringResource(Res.string.first_time_grid_help_line_8)
                )
            }
            // Spacing between the last text line and the button; it scrolls with the text.
            Spacer(modifier = Modifier.height(halfDefaultMargin))
        }
        // The button sits outside the scrolling column, so it stays at the bottom of the card
        // however long the text is.
        Button(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                gridHelpAcknowledged(firstTimeGridHelpType)
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
            )
        ) {
            Text(
                color = primaryTextColor,
                text = stringResource(Res.string.first_time_grid_help_button_message)
            )
        }
    }
}

/*
 * Lays out an image drop or pick area, plus the delete button that a caller places over a loaded
 * image. FileBox stacks three rows in a column. The first is the caller's content, centred inside
 * the caller's dashed border modifier. The second is a caption with the image type and its size
 * text. The third is a hint line chosen by isImageLoaded. Both text rows take dragNDropColor, so
 * one colour change from the caller tints them together. ImageDeleteIcon keeps no state and only
 * forwards its click.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_remove_image
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.theme.halfDefaultMargin

/**
 * The drop/pick area of an image editor: the image (content) inside a dashed border, then which
 * image it is with its size limit, and what a drop or click does now.
 */
@Composable
fun FileBox(
    dragNDropColor: Color,
    imageSize: ImageSize,
    imageTypeName: StringResource,
    noImageMessage: StringResource,
    withImageMessage: StringResource,
    isImageLoaded: Boolean,
    modifier: Modifier = Modifier,
    dashedBorder: Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The border is applied after fillMaxWidth and before padding, so the dashed outline spans
        // the full width and the content sits halfDefaultMargin inside it rather than touching the
        // line.
        Box(
            modifier = Modifier.fillMaxWidth().then(dashedBorder).padding(halfDefaultMargin),
            contentAlignment = Alignment.Center,
        ) {
            // The caller decides what is drawn here; the box only centres it.
            content()
        }
        // Only the type name is trimmed: a type name of " Banner " with a size text of "S" reads
        // "Banner (S)".
        Text(
            text = "${stringResource(imageTypeName).trim()} (${stringResource(imageSize.textRepresentation)})",
            modifier = Modifier.fillMaxWidth().padding(top = halfDefaultMargin),
            color = dragNDropColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        // The hint switches on isImageLoaded alone, and it is trimmed like the caption so stray
        // whitespace in a resource does not shift the centred text.
        Text(
            text = stringResource(if (isImageLoaded) withImageMessage else noImageMessage).trim(),
            modifier = Modifier.fillMaxWidth(),
            color = dragNDropColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** The small delete button over a loaded image. */
@Composable
fun ImageDeleteIcon(onClick: () -> Unit) {
    // zIndex(10f) draws the button above siblings with a lower zIndex in the same parent, such as
    // an image it overlaps, and size fixes it at 32dp.
    IconButton(
        onClick = onClick,
        modifier = Modifier.zIndex(10f).size(32.dp),
    ) {
        // The description comes from a string resource so screen readers announce the action, and
        // the tint follows the theme's primary text colour.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = stringResource(Res.string.editing_remove_image),
            tint = MaterialTheme.customColorsPalette.primaryTextColor,
        )
    }
}

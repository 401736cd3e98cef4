package ui.elements

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import di.browseUrl
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shows staticText with the first occurrence of clickableText inside it turned into a link that
 * opens url through browseUrl (also inside dialogs, which don't see the window's uri handler). If
 * staticText does not contain clickableText, the link is appended after it, so the link is never lost.
 */
@Composable
fun TextWithLink(
    modifier: Modifier,
    staticText: StringResource,
    clickableText: StringResource,
    url: String,
    staticTextColor: Color = MaterialTheme.customColorsPalette.primaryTextColor,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val text = stringResource(staticText)
    val linkText = stringResource(clickableText)
    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            color = MaterialTheme.customColorsPalette.linkBlue,
            textDecoration = TextDecoration.Underline
        )
    )
    val start = text.indexOf(linkText)
    val annotatedString = buildAnnotatedString {
        if (start >= 0) {
            append(text.substring(0, start))
            withLink(LinkAnnotation.Url(url, linkStyles) { browseUrl(url) }) { append(linkText) }
            append(text.substring(start + linkText.length))
        } else {
            append("$text ")
            withLink(LinkAnnotation.Url(url, linkStyles) { browseUrl(url) }) { append(linkText) }
        }
    }
    Text(
        text = annotatedString,
        modifier = modifier,
        color = staticTextColor,
        fontSize = fontSize
    )
}

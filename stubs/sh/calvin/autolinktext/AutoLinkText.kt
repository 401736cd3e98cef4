// Stand-in for the library sh.calvin.autolinktext (AutoLinkText), which is not served by the package registries
// reached here. Only what the FAQ screen calls: TextRuleDefaults.defaultList(), TextRule.copy(style=) and
// AutoLinkText(text, textRules, style). Web addresses and e-mail addresses become links styled by their rule.
package sh.calvin.autolinktext

import androidx.compose.foundation.text.BasicText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

/** A pattern whose matches become links to [urlOf] of the matched text, drawn in [style]. */
data class TextRule(
    val pattern: Regex,
    val style: SpanStyle? = null,
    val urlOf: (String) -> String = { it },
)

object TextRuleDefaults {
    fun defaultList(): List<TextRule> = listOf(
        TextRule(Regex("""https?://[^\s]+|www\.[^\s]+""")) { if (it.startsWith("www.")) "https://$it" else it },
        TextRule(Regex("""[\w.+-]+@[\w-]+\.[\w.-]+""")) { "mailto:$it" },
    )
}

@Composable
fun AutoLinkText(
    text: String,
    modifier: Modifier = Modifier,
    textRules: List<TextRule> = TextRuleDefaults.defaultList(),
    style: TextStyle = LocalTextStyle.current,
) {
    // The earliest match wins; overlapping later matches are skipped.
    val matches = textRules.flatMap { rule -> rule.pattern.findAll(text).map { it to rule } }
        .sortedBy { it.first.range.first }
    val annotated = buildAnnotatedString {
        var position = 0
        for ((match, rule) in matches) {
            if (match.range.first < position) continue
            append(text.substring(position, match.range.first))
            withLink(LinkAnnotation.Url(rule.urlOf(match.value), TextLinkStyles(rule.style))) { append(match.value) }
            position = match.range.last + 1
        }
        append(text.substring(position))
    }
    BasicText(text = annotated, modifier = modifier, style = style)
}

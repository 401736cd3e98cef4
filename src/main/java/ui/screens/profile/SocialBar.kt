package ui.screens.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import di.browseUrl
import models.customColorsPalette

/**
 * A row of the artist's social links, each shown by its service's icon in the icon's own colours (the placeholders
 * tell the services apart by colour); [color] tints only the generic icon of an unknown service. A tap opens the link
 * in the browser.
 */
@Composable
fun SocialBar(
    socials: List<String>,
    color: Color = MaterialTheme.customColorsPalette.secondaryTextColor,
) {
    Row {
        socials.forEach { url ->
            IconButton(onClick = { browseUrl(url) }) {
                val socialIcon = SocialIcons.from(url)
                Icon(socialIcon.imageVector, contentDescription = url, tint = if (socialIcon is SocialIcons.Unknown) color else Color.Unspecified)
            }
        }
    }
}

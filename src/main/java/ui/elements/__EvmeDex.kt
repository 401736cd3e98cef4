/*
 * Builds the list of fifteen icon vectors exposed as allIcons on EvmeDex. The list is created on
 * the first read and stored in a file-private variable, so every later read returns that same list
 * instance.
 */
package ui.elements

import androidx.compose.ui.graphics.vector.ImageVector
import evmedex.Starrounded
import ui.elements.evmedex.ArrowRangeFill0Wght400Grad0Opsz24
import ui.elements.evmedex.BandcampIcon
import ui.elements.evmedex.BeatportIcon
import ui.elements.evmedex.BlueskyIcon
import ui.elements.evmedex.IOS
import ui.elements.evmedex.InstagramIcon
import ui.elements.evmedex.NotificationSetting
import ui.elements.evmedex.SoundCloudIcon
import ui.elements.evmedex.Spotify
import ui.elements.evmedex.TiktokIcon
import ui.elements.evmedex.TwitchIcon
import ui.elements.evmedex.TwitterIcon
import ui.elements.evmedex.XLogo
import ui.elements.evmedex.YoutubeIcon

/**
 * Holds the list once allIcons has been read; it stays null until then.
 */
private var __AllIcons: List<ImageVector>? = null

public val EvmeDex.allIcons: List<ImageVector>
  get() {
    if (__AllIcons != null) {
      return __AllIcons!!
    }
    // Callers get the icons in the order they are listed here.
    __AllIcons = listOf(
        ArrowRangeFill0Wght400Grad0Opsz24,
        SoundCloudIcon,
        InstagramIcon,
        Spotify,
        BandcampIcon,
        BeatportIcon,
        TiktokIcon,
        TwitchIcon,
        TwitterIcon,
        YoutubeIcon,
        BlueskyIcon,
        XLogo,
        NotificationSetting,
        Starrounded,
        IOS
    )
    return __AllIcons!!
}

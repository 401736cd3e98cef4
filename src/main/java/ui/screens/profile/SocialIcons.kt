/*
 * Chooses an icon for a profile link by looking for service names in the URL. Each known service
 * is a data object carrying its ImageVector. from(url) returns the first match, and Unknown, with
 * the Material Language icon, covers every other URL.
 */
package ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex
import ui.elements.evmedex.bandcampIcon
import ui.elements.evmedex.beatportIcon
import ui.elements.evmedex.blueskyIcon
import ui.elements.evmedex.facebookIcon
import ui.elements.evmedex.instagramIcon
import ui.elements.evmedex.mixcloudIcon
import ui.elements.evmedex.soundCloudIcon
import ui.elements.evmedex.spotify
import ui.elements.evmedex.tiktokIcon
import ui.elements.evmedex.twitchIcon
import ui.elements.evmedex.xLogo
import ui.elements.evmedex.youtubeIcon

/**
 * Social icon to URL matching.
 */
sealed class SocialIcons(val imageVector: ImageVector) {

    companion object {

        /** Picks the icon by the first known service name found in the lower-cased url. */
        fun from(url: String): SocialIcons {
            val lower = url.lowercase()

            return when{
                lower.contains("bsky") -> Bluesky
                lower.contains("facebook") -> Facebook
                lower.contains("soundcloud") -> SoundCloud
                lower.contains("instagram") -> Instagram
                lower.contains("spotify") -> Spotify
                lower.contains("bandcamp") -> Bandcamp
                lower.contains("tiktok") -> TikTok
                lower.contains("mixcloud") -> MixCloud
                lower.contains("twitter") -> Twitter
                lower.contains("/x.com/") -> Twitter
                lower.contains("beatport") -> Beatport
                lower.contains("twitch") -> Twitch
                lower.contains("youtube") -> Youtube
                lower.contains("youtu.be") -> Youtube
                else -> Unknown
            }
        }
    }

    /**
     * Each service is a singleton data object, so results compare with == and print by name.
     */
    data object Spotify : SocialIcons(EvmeDex.spotify)
    data object Facebook : SocialIcons(EvmeDex.facebookIcon)
    data object Youtube : SocialIcons(EvmeDex.youtubeIcon)
    data object Instagram : SocialIcons(EvmeDex.instagramIcon)
    data object TikTok : SocialIcons(EvmeDex.tiktokIcon)
    data object Bluesky : SocialIcons(EvmeDex.blueskyIcon)
    data object Twitter : SocialIcons(EvmeDex.xLogo)
    data object Bandcamp : SocialIcons(EvmeDex.bandcampIcon)
    data object SoundCloud : SocialIcons(EvmeDex.soundCloudIcon)
    data object Twitch : SocialIcons(EvmeDex.twitchIcon)
    data object Beatport : SocialIcons(EvmeDex.beatportIcon)
    data object MixCloud : SocialIcons(EvmeDex.mixcloudIcon)
    data object Unknown : SocialIcons(Icons.Filled.Language)
}

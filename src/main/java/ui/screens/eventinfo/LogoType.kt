/*
 * Event logo is a banner URL, an icon URL, or None with null imageUrl.
 */
package ui.screens.eventinfo

sealed class LogoType(open val imageUrl: String?) {
    data class Banner(override val imageUrl: String): LogoType(imageUrl)
    data class Icon(override val imageUrl: String): LogoType(imageUrl)
    data object None: LogoType(null)
}

/*
 * Platform choices for valueFor and label; TOTAL counts iOS, Android and desktop together.
 */
package ui.screens.analytics.models

enum class StatPlatformColumn {
    IOS,
    ANDROID,
    TOTAL
}

/*
 * Three statistic groups, each mapped to a localized display string by the label extension in
 * StatGroupKt.
 */
package ui.screens.analytics.models

enum class StatGroup {
    FAVORITES,
    PROFILE_VIEWS,
    USAGE
}

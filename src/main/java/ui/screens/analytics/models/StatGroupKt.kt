/*
 * Maps the analytics enums to localized display labels and picks one platform's count from a
 * PlatformStatValues row. The label getters are @Composable because stringResource reads Compose
 * resources, so they can only be read during composition. valueFor is an ordinary function and can
 * be called anywhere. Each when is exhaustive over its enum, so adding a constant to StatGroup or
 * StatPlatformColumn stops compilation until a matching branch is added here.
 */
@file:JvmName("StatGroupKt")

package ui.screens.analytics.models

import androidx.compose.runtime.Composable
import data.analytics.models.PlatformStatValues
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_legend_android_label
import myapplication.shared.generated.resources.analytics_legend_ios_label
import myapplication.shared.generated.resources.analytics_legend_total_label
import myapplication.shared.generated.resources.analytics_legend_usage_label
import myapplication.shared.generated.resources.analytics_segmented_favorites_label
import myapplication.shared.generated.resources.analytics_segmented_profile_views_label
import org.jetbrains.compose.resources.stringResource

val StatGroup.label: String
    @Composable get() =
    when (this) {
            StatGroup.FAVORITES -> stringResource(Res.string.analytics_segmented_favorites_label)
            StatGroup.PROFILE_VIEWS -> stringResource(Res.string.analytics_segmented_profile_views_label)
            StatGroup.USAGE -> stringResource(Res.string.analytics_legend_usage_label)
        }

fun PlatformStatValues.valueFor(platformColumn: StatPlatformColumn): Long =
    when (platformColumn) {
        StatPlatformColumn.IOS -> iosValue
        StatPlatformColumn.ANDROID -> androidValue
        // TOTAL also adds desktopValue, which has no column of its own: iOS 3, Android 5 and
        // desktop 2 give 10, not 8.
        StatPlatformColumn.TOTAL -> iosValue + androidValue + desktopValue
    }

val StatPlatformColumn.label: String
    @Composable get() =
    when (this) {
        StatPlatformColumn.IOS -> stringResource(Res.string.analytics_legend_ios_label)
        StatPlatformColumn.ANDROID -> stringResource(Res.string.analytics_legend_android_label)
        StatPlatformColumn.TOTAL -> stringResource(Res.string.analytics_legend_total_label)
    }

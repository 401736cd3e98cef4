/*
 * Shared constants for time conversions, bottom bar height, the gallery limit and analytics
 * batching.
 */
package common

import androidx.compose.ui.unit.dp

const val PUBLISHED_EVENT_VERSION_CODE = 3

const val productionFirebaseProject = "your-firebase-project-id"

val secondsPerHour = 3600f

val minutesPerDay = 60 * 24

val minuteInMillis = 60000

/**
 * 60000 ms per minute × 60 = 3,600,000 ms.
 */
val milliSecondsInHour = 60000L * 60

val bottomBarHeight = 48.dp

const val GalleryLimit = 25

const val deterrent = "DETERRENT_PLACEHOLDER"

const val analyticsBatchMinimum = 20L

/*
 * Ties analytics flushing to the owner's lifecycle while this composable is in composition,
 * sending cached events each time the owner is paused. The observer is added when the effect
 * starts and removed in onDispose. Because the effect is keyed on lifecycleOwner, a new owner
 * causes the old observer to be removed and a fresh one to be registered.
 */
package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import data.analytics.AnalyticsRepositoryApi
import di.MultiLogger
import di.OSPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun AnalyticsFlusher(
    analyticsRepository: AnalyticsRepositoryApi,
    lifecycleOwner: LifecycleOwner,
    scope: CoroutineScope,
    logger: MultiLogger
) {

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->

            // Send the cached events when the app is paused (goes to the background).
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Use the scope passed in from the UI
                scope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher within the given scope, so the send does not block
                    // the lifecycle callback; analyticsBatchMinimum (20) is passed along.
                    analyticsRepository.sendCachedEvents(
                        OSPlatform.Android(true).platformName,
                        analyticsBatchMinimum
                    )
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            logger.i("D1 - Analytics Flusher Disposed")
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

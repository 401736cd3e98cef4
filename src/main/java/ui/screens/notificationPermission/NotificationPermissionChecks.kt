package ui.screens.notificationPermission

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicType
import di.BatteryOptimizedChecker
import di.OpenOSSettings
import di.SubscriptionTopicHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.screens.batteryoptimization.BatteryOptimizationScreen

/** The topics an event's guests get once notifications are allowed. */
private val eventTopicTypes = listOf(
    SubscriptionTopicType.General,
    SubscriptionTopicType.ScheduleChanges,
    SubscriptionTopicType.Emergency,
    SubscriptionTopicType.Marketing,
)

/**
 * Each time the screen is resumed (for example back from the system settings) reads whether notifications are
 * allowed and whether battery optimisation is on. When notifications become allowed, every saved event is subscribed
 * to its topics.
 */
suspend fun observeNotificationPermission(
    lifecycleOwner: LifecycleOwner,
    openOSSettings: OpenOSSettings,
    platformContext: PlatformContext,
    isBatteryOptimized: MutableState<Boolean>,
    batteryOptimizedChecker: BatteryOptimizedChecker,
    isNotificationsEnabled: MutableState<Boolean>,
    scope: CoroutineScope,
    eventRepo: MyEventRepositoryApi,
    subscriptionTopicHelper: SubscriptionTopicHelper,
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        isBatteryOptimized.value = batteryOptimizedChecker.isBatteryOptimized()
        openOSSettings.isNotificationsEnabled(platformContext) { isEnabled ->
            val wasEnabled = isNotificationsEnabled.value
            isNotificationsEnabled.value = isEnabled
            if (isEnabled && !wasEnabled) {
                scope.launch {
                    val events = eventRepo.getMyEventList()
                    if (events is ResultOf.Success) {
                        events.result.forEach { event ->
                            eventTopicTypes.forEach { subscriptionTopicHelper.subscribeToTopic(SubscriptionTopic(it, event.eventId)) }
                        }
                    }
                }
            }
        }
    }
}

/** With notifications allowed, an optimised battery could still hold alarms back: that screen comes next. */
suspend fun checkBatteryOptimizationSettings(
    isBatteryOptimized: MutableState<Boolean>,
    navigator: Navigator,
) {
    if (isBatteryOptimized.value) {
        navigator.replace(BatteryOptimizationScreen())
    }
}

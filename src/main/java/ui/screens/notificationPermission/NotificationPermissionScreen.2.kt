/*
 * Renders a screen that reports whether notifications are allowed and steers the user toward
 * enabling them. It collects the platform context, lifecycle owner, settings opener,
 * battery-optimization checker, event repository and subscription-topic helper, and passes them
 * with two mutable states to observeNotificationPermission, launched once. The two states then
 * decide the layout: an enabled message plus a battery-optimization check, or an error message
 * whose button opens the OS settings. Both system back and the toolbar arrow are gated on the same
 * states.
 */
package ui.screens.notificationPermission

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import coil3.compose.LocalPlatformContext

import common.getUiColor

import data.myevents.MyEventRepositoryApi

import di.BatteryOptimizedChecker
import di.KmmBackHandler
import di.OSPlatform
import di.OpenOSSettings
import di.createSubscriptionTopicHelper

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.content_description_goback
import myapplication.shared.generated.resources.drawer_enable_notifications_title
import myapplication.shared.generated.resources.notifications_disabled_message
import myapplication.shared.generated.resources.notifications_enable_message
import myapplication.shared.generated.resources.notifications_enable_message_ios
import myapplication.shared.generated.resources.notifications_goto_settings

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import ui.elements.FullScreenErrorMessage
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.settings.getStatusNavigationColorsModifier

@Composable
fun NotificationPermissionScreenContent(
    festivalDay: FestivalDay,
) {

    val navigator = LocalNavigator.currentOrThrow
    val platformContext = LocalPlatformContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val openOSSettings = koinInject<OpenOSSettings>()
    // The checker is resolved with the current platform context as a Koin parameter, so it is
    // built for this screen's context rather than shared without one.
    val batteryOptimizedChecker: BatteryOptimizedChecker =
        koinInject { parametersOf(platformContext) }
    // Starts false, so the first frame always shows the disabled error message until something
    // sets this state to true.
    val isNotificationsEnabled = remember {
        mutableStateOf(false)
    }
    val subscriptionTopicHelper = createSubscriptionTopicHelper()
    val eventRepo = koinInject<MyEventRepositoryApi>()
    val scope = rememberCoroutineScope()

    // The battery check runs once, inside remember, on first composition; later changes appear
    // only if code holding this state writes it again.
    val isBatteryOptimized = remember {
        mutableStateOf(batteryOptimizedChecker.isBatteryOptimized())
    }

    // Keyed on Unit, so the observer starts once when the screen enters composition, is not
    // restarted on recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        observeNotificationPermission(
            lifecycleOwner = lifecycleOwner,
            openOSSettings = openOSSettings,
            platformContext = platformContext,
            isBatteryOptimized = isBatteryOptimized,
            batteryOptimizedChecker = batteryOptimizedChecker,
            isNotificationsEnabled = isNotificationsEnabled,
            scope = scope,
            eventRepo = eventRepo,
            subscriptionTopicHelper = subscriptionTopicHelper
        )
    }
    // The handler is active only when both states are true, and its empty body means system back
    // does nothing in that case; otherwise back falls through to normal handling.
    KmmBackHandler(enabled = isBatteryOptimized.value && isNotificationsEnabled.value) {
        // back presses are swallowed while enabled
    }

    // The status bar, navigation bar and toolbar colors are derived from festivalDay, so each
    // festival day can theme the screen.
    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(Res.string.drawer_enable_notifications_title))
                },
                navigationIcon = {
                    IconButton(onClick = {
                        if (!isNotificationsEnabled.value) {
                            // The toolbar arrow pops only while notifications are disabled; once
                            // they are enabled, tapping it has no effect.
                            navigator.pop()
                        }
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(Res.string.content_description_goback)
                        )
                    }
                }, backgroundColor = getUiColor(
                    festivalDay,
                    MaterialTheme.customColorsPalette.toolbarBackground
                ),
                contentColor = MaterialTheme.customColorsPalette.toolbarIconColors,
                elevation = 0.dp
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
        content = {
            Column {
                if (isNotificationsEnabled.value) {
                    // Only the platform carried by festivalDay picks the message, with iOS getting
                    // its own text and every other platform the common one.
                    if (festivalDay.platform is OSPlatform.IOS) {
                        FullScreenMessage(
                            stringResource(Res.string.notifications_enable_message_ios)
                        )
                    } else {
                        FullScreenMessage(
                            stringResource(Res.string.notifications_enable_message)
                        )
                    }
                    // This effect lives inside the enabled branch, so it starts when that branch
                    // first composes; if notifications turn off and then on again, the branch
                    // leaves and re-enters composition and the check runs again.
                    LaunchedEffect(Unit) {
                        checkBatteryOptimizationSettings(
                            isBatteryOptimized = isBatteryOptimized,
                            navigator = navigator
                        )
                    }
                } else {
                    // The disabled branch offers a button that opens the OS settings with the
                    // platform context, the only path this screen offers to change the permission.
                    FullScreenErrorMessage(
                        message = stringResource(Res.string.notifications_disabled_message),
                        buttonMessage = stringResource(Res.string.notifications_goto_settings),
                        drawable = Icons.Filled.NotificationsOff,
                        buttonClick = {
                            openOSSettings.openSettings(platformContext)
                        })
                }
            }
        }
    )
}

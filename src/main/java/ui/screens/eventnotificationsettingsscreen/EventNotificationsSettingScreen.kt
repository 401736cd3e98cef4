/*
 * Shows the event notification settings screen. The outer composable asks the OS once whether
 * notifications are enabled and hands the answer to the view model's initializeScreen. It then
 * wraps the inner overload in ThemedScreen and BoxWithConstraints. The inner overload collects the
 * view model's state flow and picks one body per state: an error message, nothing while loading, a
 * tap-to-enable prompt, or the topic list. Every switch only forwards its toggle to the view
 * model, so what the screen shows changes only through that state flow.
 */
package ui.screens.eventnotificationsettingsscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import common.isMultiPaneUi
import common.states.EnabledState
import di.ContentSource
import di.OpenOSSettings
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_notification_settings_screen_master_notification_toggle_title
import myapplication.shared.generated.resources.event_notification_settings_screen_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.BasicThemedScaffold
import ui.elements.FullScreenErrorMessage
import ui.elements.SwitchRow
import ui.screens.ThemedScreen
import ui.screens.notificationPermission.NotificationPermissionScreen
import ui.theme.defaultMargin

@Composable
fun EventNotificationSettingScreen(contentSource: ContentSource, viewModel: EventNotificationSettingsViewModel) {
    val openOSSettings = koinInject<OpenOSSettings>()
    val context = LocalPlatformContext.current
    // Keyed on Unit, so the OS check runs when this composable enters composition and is not
    // repeated on recomposition. The result arrives through a callback, not as a return value, and
    // is then passed to initializeScreen.
    LaunchedEffect(Unit) {
        openOSSettings.isNotificationsEnabled(context) { isEnabled ->
            viewModel.initializeScreen(isEnabled)
        }
    }

    ThemedScreen(contentSource) {
        BoxWithConstraints {
            if(isMultiPaneUi()) {
                EventNotificationSettingScreen(viewModel, this)
            }
            else {
                EventNotificationSettingScreen(viewModel, this)
            }
        }
    }
}

@Composable
fun EventNotificationSettingScreen(
    viewModel: EventNotificationSettingsViewModel,
    boxWithConstraintsScope: BoxWithConstraintsScope
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns, so the screen redraws from the latest emitted state.
    val uiState by viewModel.eventNotificationUiStateFlow.collectAsStateWithLifecycle()
    val navigator = LocalNavigator.currentOrThrow

    // Always enabled, and it does the same as the toolbar's close action, so the system back
    // gesture and the back arrow both pop this screen.
    BackHandler(true) {
        navigator.pop()
    }

    BasicThemedScaffold(
        navigator = navigator,
        title = Res.string.event_notification_settings_screen_title,
        isDarkMode = !MaterialTheme.colors.isLight,
        closeIcon = Icons.AutoMirrored.Default.ArrowBack,
        closeAction = { navigator.pop() },

    ) { paddingValues ->
        when (val state = uiState) {
            is EventNotificationSettingUiState.Error -> {
                FullScreenErrorMessage("An Error Occurred")
            }

            is EventNotificationSettingUiState.Loading -> {}
            is EventNotificationSettingUiState.PushDisabled -> {

                // Shown while push is disabled. Tapping it pushes the permission screen on top of
                // this one and does not touch the view model.
                FullScreenErrorMessage(
                    "Notifications are Disabled",
                    "Tap to Enable",
                    Icons.Default.NotificationsOff
                ) {
                    navigator.push(NotificationPermissionScreen())
                }
            }

            is EventNotificationSettingUiState.ShowTopics -> {
                // state is smart-cast to ShowTopics here, so the content composable can read the
                // account name, master switch state and topic list without further checks.
                EventNotificationScreenContent(
                    uiState = state,
                    viewModel = viewModel
                )
            }
        }
    }

}

@Composable
private fun EventNotificationScreenContent(
    uiState: EventNotificationSettingUiState.ShowTopics,
    viewModel: EventNotificationSettingsViewModel,
) {

    Column {

        Box(
            Modifier.background(MaterialTheme.customColorsPalette.artistBackgroundColor).padding(defaultMargin)
        ) {

            Column {
                // The master switch passes the whole current ShowTopics state to the view model,
                // not just a boolean, so the view model receives the state the user was looking at
                // when they toggled.
                SwitchRow(
                    text = stringResource(
                        Res.string.event_notification_settings_screen_master_notification_toggle_title,
                        uiState.accountName
                    ),
                    rowState = uiState.notificationEnabledState,
                    onToggled = { viewModel.allNotificationsSwitchToggled(uiState) })


            }
        }

        Divider(
            modifier = Modifier
                .height(1.dp)
                .background(MaterialTheme.customColorsPalette.settingsDividerColor)
        )

        // Per-topic switches are only shown while notifications are enabled overall
        if (uiState.notificationEnabledState is EnabledState.Enabled) {
            // fillMaxSize lets the list take the height left below the master row and divider, and
            // only the visible rows are composed.
            LazyColumn(
                Modifier.fillMaxSize(),
            ) {

                // Each row is keyed by its topic string, so a row keeps its composition state when
                // the list changes order. Two items with the same topic would produce duplicate
                // keys, and LazyColumn throws on duplicate keys.
                itemsIndexed(
                    uiState.topicList,
                    key = { index, item -> item.type.topicType.topic }) { index, item ->
                    TopicSwitch(index, item, viewModel, uiState)
                }
            }
        }
    }
}

/**
 * Renders one topic row. index is used only to decide whether to draw a divider; it plays no part
 * in what the toggle sends.
 */
@Composable
private fun TopicSwitch(
    index: Int,
    item: NotificationSwitchState,
    viewModel: EventNotificationSettingsViewModel,
    uiState: EventNotificationSettingUiState.ShowTopics,
) {
    // A divider sits between rows, not above the first.
    if (index > 0) {
        Divider(color = MaterialTheme.customColorsPalette.settingsDividerColor)
    }
    Box(Modifier.padding(defaultMargin)) {
        // The title comes from the item's type resource, and a toggle sends only this item to the
        // view model.
        SwitchRow(
            text = stringResource(item.type.userFacingTitle),
            rowState = item.enabledState,
            onToggled = { viewModel.topicSwitchToggled(item) }
        )
    }
}

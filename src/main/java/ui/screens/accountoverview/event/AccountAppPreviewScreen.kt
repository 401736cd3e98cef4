/*
 * Previews the attendee app of a chosen event inside the organiser screens. On first composition,
 * and again whenever the account or event id changes, a LaunchedEffect writes both ids to the
 * injected Settings and only then raises a flag. The passed Screen is composed inside the fixed
 * frame once that flag is set, so it is first drawn after the settings hold the chosen event. The
 * top bar's back arrow and, in single pane, the system back gesture both call onBackPressed.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import com.russhwolf.settings.Settings
import data.account.model.Account
import data.account.model.EventReference
import models.customColorsPalette
import org.koin.compose.koinInject
import ui.theme.defaultMargin

/**
 * Shows the attendee app of one event inside a phone-sized frame. The app reads its event from the
 * "activeAccount" and "activeEventSelectedKey" settings, so these are written before the preview
 * [navigator] is shown. [content] is drawn below the frame.
 */
@Composable
fun AccountAppPreviewScreen(
    isMultiPane: Boolean,
    eventReference: EventReference,
    loadedAccount: Account,
    navigator: Screen,
    previewName: String,
    content: @Composable () -> Unit,
    onBackPressed: () -> Unit
) {
    BackHandler(!isMultiPane) {
        onBackPressed()
    }
    val settings: Settings = koinInject()
    // Starts false, so the frame stays empty until the effect below has written the settings.
    var isEventSelected by remember { mutableStateOf(false) }
    // Keyed on both ids, so choosing another event or account restarts the effect and writes the
    // new pair. The flag is set last, after both writes.
    LaunchedEffect(loadedAccount.accountId, eventReference.eventId) {
        settings.putString("activeAccount", loadedAccount.accountId)
        settings.putString("activeEventSelectedKey", eventReference.eventId)
        isEventSelected = true
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                title = {
                    Text(
                        text = "$previewName - ${loadedAccount.accountName}",
                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor
                    else MaterialTheme.customColorsPalette.pagerBackgroundColor
                )
                .padding(paddingValues)
                .padding(defaultMargin),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The frame is a fixed 390 by 780 dp whatever the pane size. The clip and the border
            // use the same 24 dp corner shape, so the content is cut to the same rounded outline
            // the border draws.
            Box(
                modifier = Modifier
                    .size(width = 390.dp, height = 780.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .border(4.dp, MaterialTheme.customColorsPalette.primaryTextColor, RoundedCornerShape(24.dp))
            ) {
                if (isEventSelected) {
                    navigator.Content()
                }
            }
            // The caller's extra content goes in the same column after the frame and is centred
            // horizontally with it.
            content()
        }
    }
}

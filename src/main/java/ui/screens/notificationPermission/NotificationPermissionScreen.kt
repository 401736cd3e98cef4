package ui.screens.notificationPermission

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource
import ui.screens.ThemedScreen

class NotificationPermissionScreen : Screen{

    @Composable
    override fun Content() {

        ThemedScreen(
            contentSource = ContentSource.Live
        ){
            // The prompt shows for every status other than GRANTED. The status is read each time
            // this block composes.
            if (
                MyPermissionHandler.currentPermissionStatus(PermissionType.POST_NOTIFICATION)!=
                PermissionStatus.GRANTED
            )
                Text(
                    text = "Please allow the App to post the notifications",
                    textAlign = TextAlign.Center
                )
            else {
                Text(
                    text = "Thanks, button is enabled now "
                )
                Spacer(Modifier.height(10.dp))
                // The count is remembered inside the else branch, so it restarts at 0 whenever
                // that branch leaves composition and comes back.
                var counter by remember { mutableStateOf(0) }
                Button(
                    onClick = {counter++}
                ) { Text("Click $counter") }
            }

        }
    }
}

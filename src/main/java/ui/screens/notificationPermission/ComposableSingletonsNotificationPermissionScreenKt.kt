/*
 * Holds composable lambdas as single shared values for the notification-permission screen.
 * themedContent takes the HomeViewModel from the current navigator and collects its festival
 * state. It then hands that state to LoadFestivalUiState, with notificationPermissionContent as
 * the content that renders a FestivalDay. The title and back-icon lambdas supply a resource string
 * and an arrow icon.
 */
package ui.screens.notificationPermission

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.states.DarkModeState
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.content_description_goback
import myapplication.shared.generated.resources.drawer_enable_notifications_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.FestivalDay
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

@Suppress("unused", "internal")
internal object ComposableSingletonsNotificationPermissionScreenKt {
    @JvmStatic
    val notificationPermissionContent: @Composable (FestivalDay) -> Unit = { festivalDay ->
        NotificationPermissionScreenContent(festivalDay)
    }

    @JvmStatic
    val themedContent: @Composable (DarkModeState) -> Unit = { darkModeState ->
        val navigator = LocalNavigator.currentOrThrow
        val homeViewModel: HomeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
        val festivalUiState: FestivalUiState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
        LoadFestivalUiState(
            viewModel = homeViewModel,
            festivalUiState = festivalUiState,
            content = notificationPermissionContent
        )
    }

    @JvmStatic
    val enableNotificationsTitle: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.drawer_enable_notifications_title))
    }

    @JvmStatic
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(Res.string.content_description_goback)
        )
    }
}

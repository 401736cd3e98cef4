/*
 * Holds three fixed composable lambdas for the settings screen: one builds the screen body from
 * the navigator's HomeViewModel and a given DarkModeState, one draws the "Settings" title and one
 * draws a back arrow. Each is made once through composableLambdaInstance with a fixed key and
 * tracked = false, so every caller reuses the same instance.
 */
package ui.screens.settings

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.states.DarkModeState
import ui.screens.FestivalDay
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

@Suppress("FunctionNaming", "UNCHECKED_CAST")
internal object `ComposableSingletons$SettingsScreenKt` {
    internal val `lambda$704332452`: @Composable (DarkModeState) -> Unit = composableLambdaInstance(
        key = 704332452,
        tracked = false
    ) @Composable { darkModeState: DarkModeState ->
        val navigator = LocalNavigator.currentOrThrow
        // currentOrThrow throws when no navigator is provided, and getNavigatorScreenModel scopes
        // the view model to that navigator, so screens under it share one HomeViewModel.
        val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
        // Collection runs only while the lifecycle is at least STARTED, and the delegate makes
        // each new state recompose this lambda.
        val festivalUiState: FestivalUiState by homeViewModel
            .festivalUiState
            .collectAsStateWithLifecycle()
        // LoadFestivalUiState hands its content lambda a FestivalDay, which goes with the view
        // model, dark mode state and navigator to SettingScreenContent.
        LoadFestivalUiState(
            festivalViewModel = homeViewModel,
            festivalUiState = festivalUiState,
            content = { selectedFestivalDay: FestivalDay ->
                SettingScreenContent(
                    homeViewModel = homeViewModel,
                    darkModeState = darkModeState,
                    selectedFestivalDay = selectedFestivalDay,
                    navigator = navigator
                )
            }
        )
    } as @Composable (DarkModeState) -> Unit

    internal val `lambda$-622395557`: @Composable () -> Unit = composableLambdaInstance(
        key = -622395557,
        tracked = false
    ) @Composable {
        // Both click handlers are empty and indication is null, so taps on the title show no
        // ripple.
        Text(
            text = "Settings",
            modifier = Modifier.combinedClickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {},
                onLongClick = {}
            )
        )
    } as @Composable () -> Unit

    internal val `lambda$1465334009`: @Composable () -> Unit = composableLambdaInstance(
        key = 1465334009,
        tracked = false
    ) @Composable {
        // The auto-mirrored arrow flips in right-to-left layouts, and the description is what
        // accessibility services read.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Go back"
        )
    } as @Composable () -> Unit
}

/*
 * Shows whether the system is optimising the app's battery use and offers buttons to the system
 * settings. The Screen hands off to a container that gets the settings opener and the checker from
 * Koin, keeps the optimisation flag in remembered state, and refreshes that flag on every resume
 * through batteryOptimizationEffect. The festival state comes from the navigator-scoped
 * HomeViewModel. Only once LoadFestivalUiState yields a FestivalDay does the content composable
 * draw the title, messages and buttons from that flag.
 */
package ui.screens.batteryoptimization

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import common.getUiColor
import common.states.DarkModeState
import di.BatteryOptimizedChecker
import di.ContentSource
import di.OpenOSSettings
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.battery_optimization_not_optimized_main_message
import myapplication.shared.generated.resources.battery_optimization_not_optimized_sub_message
import myapplication.shared.generated.resources.battery_optimization_optimization_screen_button
import myapplication.shared.generated.resources.battery_optimization_optimized_main_message
import myapplication.shared.generated.resources.battery_optimization_optimized_sub_message
import myapplication.shared.generated.resources.battery_optimization_settings_screen_button
import myapplication.shared.generated.resources.battery_optimization_title_help
import myapplication.shared.generated.resources.battery_optimization_title_warning
import myapplication.shared.generated.resources.content_description_goback
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin

/**
 * Takes no arguments; every dependency is resolved inside the composition.
 */
class BatteryOptimizationScreen() : Screen {
    @Composable
    override fun Content() {
        // ThemedScreen is given ContentSource.Live and supplies the DarkModeState that is handed
        // to the container.
        ThemedScreen(contentSource = ContentSource.Live) { darkModeState ->
            BatteryOptimizationScreenContainer(darkModeState)
        }
    }
}

/**
 * Gathers the dependencies and state the content needs, then waits to draw until the festival
 * state has loaded.
 */
@Composable
private fun BatteryOptimizationScreenContainer(darkModeState: DarkModeState) {
    // currentOrThrow fails if no Voyager Navigator encloses this screen.
    val navigator = LocalNavigator.currentOrThrow
    val lifecycleOwner = LocalLifecycleOwner.current
    val platformContext = LocalPlatformContext.current
    val openOSSettings = koinInject<OpenOSSettings>()
    // The checker is built with the platform context as its only Koin parameter, so its Koin
    // definition has to accept that parameter.
    val batteryOptimizedChecker =
        koinInject<BatteryOptimizedChecker> {
            ParametersHolder(mutableListOf(platformContext))
        }
    // Seeded with a synchronous check so the first frame already shows the right texts. remember
    // keeps the value across recompositions, and only the effect below changes it afterwards.
    val isBatteryOptimizedState = remember { mutableStateOf(batteryOptimizedChecker.isBatteryOptimized()) }
    // The screen model is scoped to the navigator, so this screen shares the HomeViewModel
    // instance with other screens of the same navigator.
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val festivalUIState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the effect starts once when the container enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        batteryOptimizationEffect(
            lifecycleOwner,
            isBatteryOptimizedState,
            batteryOptimizedChecker,
        )
    }

    // The flag's value is read here, so any write by the effect recomposes the content with the
    // new state.
    LoadFestivalUiState(homeViewModel, festivalUIState) { festivalDay: FestivalDay ->
        BatteryOptimizationScreenContent(
            festivalDay,
            navigator,
            openOSSettings,
            batteryOptimizedChecker,
            isBatteryOptimizedState.value,
        )
    }
}

/** Reads the battery optimisation again each time the screen is resumed, e.g. back from the system settings. */
suspend fun batteryOptimizationEffect(
    lifecycleOwner: LifecycleOwner,
    isBatteryOptimizedState: MutableState<Boolean>,
    checker: BatteryOptimizedChecker,
) {
    // repeatOnLifecycle runs the block each time the owner reaches RESUMED and cancels it when the
    // owner drops below. It stays suspended until the owner is destroyed or the LaunchedEffect is
    // cancelled.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Example: the user opens the settings, turns optimisation off and comes back. The resume
        // writes false here, and the title and messages switch to the not-optimised texts.
        isBatteryOptimizedState.value = checker.isBatteryOptimized()
    }
}

/**
 * Warns that an optimised battery may hold alarms back (or, once it is off, tells that alarms should work), with
 * buttons to the system settings.
 */
@Composable
fun BatteryOptimizationScreenContent(
    festivalDay: FestivalDay,
    navigator: Navigator,
    openOSSettings: OpenOSSettings,
    batteryOptimizedChecker: BatteryOptimizedChecker,
    isBatteryOptimized: Boolean,
) {
    // Read again here because openSettings needs the context when a button is clicked.
    val platformContext = LocalPlatformContext.current
    // Both buttons share this one colour set from the custom palette.
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne)
    // The Scaffold's modifier colours the status and navigation bars for the festival day.
    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(
                            if (isBatteryOptimized) Res.string.battery_optimization_title_warning
                            else Res.string.battery_optimization_title_help
                        )
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.pop() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(Res.string.content_description_goback),
                        )
                    }
                },
                backgroundColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground),
                contentColor = MaterialTheme.customColorsPalette.toolbarIconColors,
                elevation = 0.dp
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
    ) {
        // Centres the messages and buttons vertically in the padded full-size column, spaced by
        // defaultMargin.
        Column(
            modifier = Modifier.fillMaxSize().padding(defaultMargin),
            verticalArrangement = Arrangement.spacedBy(defaultMargin, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The main message is chosen by the flag, giving either the optimised or the
            // not-optimised text.
            Text(
                stringResource(
                    if (isBatteryOptimized) Res.string.battery_optimization_optimized_main_message
                    else Res.string.battery_optimization_not_optimized_main_message
                ),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                textAlign = TextAlign.Center,
            )
            // The sub message follows the same choice, drawn in the secondary text colour.
            Text(
                stringResource(
                    if (isBatteryOptimized) Res.string.battery_optimization_optimized_sub_message
                    else Res.string.battery_optimization_not_optimized_sub_message
                ),
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                textAlign = TextAlign.Center,
            )
            // The checker only reads the state; both buttons lead to the system settings of the app.
            if (batteryOptimizedChecker.isBatteryOptimized()) {
                // Shown only while a fresh check reports optimisation. That check runs on every
                // recomposition rather than reading the isBatteryOptimized parameter.
                Button(onClick = { openOSSettings.openSettings(platformContext) }, colors = buttonColors) {
                    Text(
                        stringResource(Res.string.battery_optimization_optimization_screen_button),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                    )
                }
            }
            // Shown in every state, whatever the optimisation result.
            Button(onClick = { openOSSettings.openSettings(platformContext) }, colors = buttonColors) {
                Text(
                    stringResource(Res.string.battery_optimization_settings_screen_button),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                )
            }
        }
    }
}

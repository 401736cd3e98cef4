/*
 * Starts dependency injection, picks the opening screen from stored settings, then opens one
 * desktop window whose content is a navigator rooted at that screen, with dark mode, the landscape
 * flag and link opening supplied as composition locals.
 */
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.Settings
import di.KeyboardListener
import di.browseUrl
import di.commonModule
import org.koin.core.context.startKoin
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.accountoverview.account.AccountManagementScreen
import ui.screens.home.HomeSpecialNavigator
import ui.screens.home.LocalIsIphoneLandscape
import ui.screens.home.LocalIsSystemDarkMode
import ui.screens.signin.SignInScreenNavigator

fun main() {
    // Koin must be started before the get calls below, or they have no container to resolve from.
    val koin = startKoin { modules(commonModule) }.koin
    val keyboardListener = koin.get<KeyboardListener>()
    // Chosen once before the window opens, so a later change to the setting does not swap the
    // screen already shown.
    val firstScreen = firstScreen(koin.get<Settings>())
    application {
        // Each key event goes to the listener and is then reported unhandled by returning false,
        // so it still reaches the focused content.
        Window(
            onCloseRequest = ::exitApplication,
            title = "Event Schedule",
            onKeyEvent = { keyboardListener.onKeyEvent(it); false },
        ) {
            // The landscape flag is always false here, and links opened through LocalUriHandler go
            // to browseUrl.
            CompositionLocalProvider(
                LocalIsSystemDarkMode provides isSystemInDarkTheme(),
                LocalIsIphoneLandscape provides false,
                LocalUriHandler provides object : UriHandler { override fun openUri(uri: String) = browseUrl(uri) },
            ) {
                Navigator(firstScreen)
            }
        }
    }
}

/** The screen the app opens on: where the user left it, as "onOpenAppLocationKey" says. */
fun firstScreen(settings: Settings): Screen = when (settings.getStringOrNull("onOpenAppLocationKey")) {
    OnOpenLocationType.Admin.key -> AccountManagementScreen(isDemo = settings.getBoolean("isDemoOpened", false))
    // A User location opens home only when an active account is stored; a missing key or any other
    // value falls back to sign-in.
    OnOpenLocationType.User.key ->
        if (settings.getStringOrNull("activeAccount") != null) HomeSpecialNavigator() else SignInScreenNavigator()
    else -> SignInScreenNavigator()
}

package di

import coil3.PlatformContext
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import java.awt.Desktop
import java.net.URI
import java.util.prefs.Preferences

fun createOsPlatform(): OSPlatform = OSPlatform.Desktop(DesktopOS.from(System.getProperty("os.name") ?: ""))

/** The app's stored settings: the user's Java preferences node of the app. */
fun createSettings(): Settings = PreferencesSettings(Preferences.userRoot().node("myapplication"))

fun createDarkModeChanger(): DarkModeChanger = DesktopDarkModeChanger()

fun createLogger(): MultiLogger = Logger()

/** Opens [uri] in the default browser; a desktop without one gets the link printed to the console. */
fun browseUrl(uri: String) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI.create(uri))
    else println("Open in a browser: $uri")
}

/** A desktop window has no activity to finish: nothing to do. */
fun PlatformContext.closeActivity() {
}

/** An http(s) address with a host name, e.g. "https://example.com/tickets". */
fun isValidUrl(urlString: String): Boolean {
    val uri = try {
        URI(urlString.trim())
    } catch (e: Exception) {
        return false
    }
    val host = uri.host ?: return false
    return (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) &&
        host.contains('.') && !host.startsWith('.') && !host.endsWith('.')
}

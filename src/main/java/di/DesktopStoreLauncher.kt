/*
 * Builds a fixed store-listing URI and passes its string form to browseUrl.
 */
package di

import java.net.URI

class DesktopStoreLauncher : StoreLauncher {
    override fun openToStore() {
        val uri = URI.create("https://play.google.com/store/apps/details?id=com.example.app&hl=en_CA")
        browseUrl(uri.toString())
    }
}

package di

import java.net.URI

/**
 * The backend URL to use: [productionUrl] unchanged unless the system property `backend.url` is set (e.g.
 * http://127.0.0.1:8931, the local stand-in backend); then its scheme://host[:port] replaces the production one,
 * keeping path and query.
 */
fun backendUrl(productionUrl: String): String {
    val base = System.getProperty("backend.url")?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: return productionUrl
    val uri = URI(productionUrl)
    return base + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
}

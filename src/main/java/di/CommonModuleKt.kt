package di

import common.ImageUploader
import common.R2ImageUploader
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions for the JSON-aware HTTP client, the image uploader and the
// draft and home view models.

private fun configureJsonBuilder(builder: JsonBuilder) {
    // Lets responses carry fields the models do not declare without failing to decode.
    builder.ignoreUnknownKeys = true
    // Only the declared property names are matched; alternative names are not accepted when
    // decoding.
    builder.useAlternativeNames = false
}

private fun installJsonContentNegotiation(config: ContentNegotiationConfig) {
    config.json(Json {
        configureJsonBuilder(this)
    })
}

private fun configureHttpClient(config: HttpClientConfig<*>) {
    // Without this plugin, request and response bodies are not serialized to or from JSON.
    config.install(ContentNegotiation) {
        installJsonContentNegotiation(this)
    }
}

val provideHttpClient: (scope: Scope, ParametersHolder) -> HttpClient = { scope, parametersHolder ->
    HttpClient { configureHttpClient(this) }
}

/**
 * The auth, functions, HttpClient and logger dependencies must all be registered in the same
 * scope, or resolving the uploader fails.
 */
val provideImageUploader: (scope: Scope, ParametersHolder) -> ImageUploader  = { scope, parametersHolder ->
    R2ImageUploader(
        auth = scope.get(),
        functions = scope.get(),
        httpClient = scope.get(),
        multiLogger = scope.get()
    )
}


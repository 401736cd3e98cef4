/*
 * Builds objects for the dependency container as lambdas that take a scope and a parameter holder.
 * The HTTP client is assembled by three nested helpers, one for each layer: the client, the
 * content negotiation plugin and the JSON settings. The uploader and the view model factories take
 * shared collaborators from the scope, while callers pass per-screen values by position. A demo
 * flag switches repository lookups to the demo content source.
 */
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
import coil3.PlatformContext
import common.ImageCacher
import common.R2ImageUploaderDemo
import common.states.DarkModeState
import data.account.model.Account
import data.account.model.YearData
import org.koin.core.parameter.parametersOf
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.editing.EditArtistSubViewModel
import ui.screens.draftSchedule.publishing.payment.PaymentSubViewModel
import ui.screens.home.HomeViewModel

// Koin definitions for the JSON-aware HTTP client, the image uploader and the
// draft and home view models.

private fun configureJsonBuilder(builder: JsonBuilder) {
    // Response fields that the target classes do not declare are skipped instead of making
    // decoding fail.
    builder.ignoreUnknownKeys = true
    // Alternative names declared on serializable properties are not consulted, so only the primary
    // name of each property matches.
    builder.useAlternativeNames = false
}

private fun installJsonContentNegotiation(config: ContentNegotiationConfig) {
    // A new Json instance is built on every call, so each client gets its own configuration
    // object.
    config.json(Json {
        configureJsonBuilder(this)
    })
}

private fun configureHttpClient(config: HttpClientConfig<*>) {
    config.install(ContentNegotiation) {
        installJsonContentNegotiation(this)
    }
}

/**
 * Neither the scope nor the parameters are used, and each invocation creates a fresh client.
 */
val provideHttpClient: (scope: Scope, ParametersHolder) -> HttpClient = { scope, parametersHolder ->
    HttpClient { configureHttpClient(this) }
}

/**
 * All four collaborators are resolved from the scope. The httpClient is whatever the scope
 * provides for HttpClient.
 */
val provideImageUploader: (scope: Scope, ParametersHolder) -> ImageUploader  = { scope, parametersHolder ->
    R2ImageUploader(
        auth = scope.get(),
        functions = scope.get(),
        httpClient = scope.get(),
        multiLogger = scope.get()
    )
}

/**
 * Parameters are read by index 0 to 4 with fixed types, so callers must pass account, yearData,
 * directToPublishingType, the demo flag and the context in that order. When the demo flag is true,
 * every artist and account repository lookup passes ContentSource.Demo and the uploader becomes
 * R2ImageUploaderDemo. Otherwise those lookups pass ContentSource.Draft. The payment and editing
 * sub view models receive their own repository lookups, and payment takes its accountId and
 * eventId from the same account and yearData.
 */
val provideDraftViewModel: (scope: Scope, holder: ParametersHolder) -> DraftViewModel = { scope, holder ->
    val account = holder.get<Account>(0)
    val yearData = holder.get<YearData>(1)
    val directToPublishingType = holder.get<DirectToPublishingType>(2)
    val isLoadDemoData = holder.get<Boolean>(3)
    val context = holder.get<PlatformContext>(4)
    DraftViewModel(
        settings = scope.get(),
        directToPublishingType = directToPublishingType,
        account = account,
        yearData = yearData,
        artistRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) }, qualifier = null)
        else scope.get(parameters = { parametersOf(ContentSource.Draft) }, qualifier = null),
        multiLogger = scope.get(),
        accountRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) }, qualifier = null)
        else scope.get(parameters = { parametersOf(ContentSource.Draft) }, qualifier = null),
        publishedEventRepositoryApi = scope.get(),
        paymentSubViewModel = PaymentSubViewModel(
            accountRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) },)
            else scope.get(parameters = { parametersOf(ContentSource.Draft) },),
            multiLogger = scope.get(),
            settings = scope.get(),
            accountId = account.accountId,
            eventId = yearData.eventId
        ),
        imageUploadSubViewModel = EditArtistSubViewModel(
            imageUploader = if (isLoadDemoData) R2ImageUploaderDemo() else scope.get(),
            artistRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) },)
            else scope.get(parameters = { parametersOf(ContentSource.Draft) },),
            multiLogger = scope.get(),
            settings = scope.get(),
            directToPublishingType = directToPublishingType,
            account = account,
            yearData = yearData
        ),
    )
}

/**
 * Parameters are read by index as darkModeState, contentSource and the demo flag. The demo flag
 * overrides contentSource only for the artist and account repositories. For example, with
 * contentSource Draft and the flag true, those repositories resolve with Demo, while the view
 * model and ImageCacher still receive Draft.
 */
val provideHomeViewModel: (scope: Scope, parametersHolder: ParametersHolder) -> HomeViewModel = {
    scope, parametersHolder ->
    val darkModeState = parametersHolder.get<DarkModeState>(0)
    val contentSource = parametersHolder.get<ContentSource>(1)
    val isLoadDemoData = parametersHolder.get<Boolean>(2)
    HomeViewModel(
        darkModeState = darkModeState,
        contentSource = contentSource,
        osPlatform = createOsPlatform(),
        artistRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) },)
        else scope.get(parameters = { parametersOf(contentSource) },),
        alarmRepositoryApi = scope.get(),
        accountRepositoryApi = if (isLoadDemoData) scope.get(parameters = { parametersOf(ContentSource.Demo) },)
        else scope.get(parameters = { parametersOf(contentSource) },),
        seenRepositoryApi = scope.get(),
        messagingRepositoryApi = scope.get(),
        myEventRepositoryApi = scope.get(),
        analyticsRepositoryApi = scope.get(),
        timeProvider = scope.get(),
        settings = scope.get(),
        multiLogger = scope.get(),
        scheduleChangeNotifier = scope.get(),
        analyticsLogger = scope.get(),
        articleFilter = scope.get(),
        imageCacher = ImageCacher(contentSource, scope.get())
    )
}

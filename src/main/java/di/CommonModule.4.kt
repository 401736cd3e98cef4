/*
 * Koin factory functions, each written as a Scope extension, that build one dependency by
 * resolving its collaborators with get. Artist and account factories read a ContentSource from
 * their parameters and pass it on with parametersOf, so repositories, sources and query objects in
 * one chain all use the same source. Demo content swaps in demo repositories that have no remote
 * part. Seen and alarm storage, settings, time and logging are resolved without parameters.
 */
package di

import alarms.FestivalAlarmHelper
import com.russhwolf.settings.Settings
import com.evdevio.database.AlarmQueries
import com.evdevio.database.ArtistQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.FavoritePerformanceQueries
import com.evdevio.database.SeenPerformanceQueries
import common.ImageUploader
import common.TimeProvider
import common.analytics.AnalyticsLogger
import data.account.AccountLocalApi
import data.account.AccountRemoteApi
import data.account.AccountRepository
import data.account.AccountRepositoryApi
import data.account.AccountRepositoryDemo
import data.alarms.AlarmLocalApi
import data.alarms.AlarmLocalSource
import data.alarms.AlarmRepository
import data.alarms.AlarmRepositoryApi
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistLocalApi
import data.artist.ArtistLocalSource
import data.artist.ArtistRemoteApi
import data.artist.ArtistRemoteSource
import data.artist.ArtistRepository
import data.artist.ArtistRepositoryApi
import data.artist.ArtistRepositoryDemo
import data.festivalexport.FestivalExportRemoteSource
import data.messaging.MessagingRepositoryApi
import data.seen.SeenLocalApi
import data.seen.SeenLocalSource
import data.seen.SeenRepository
import data.seen.SeenRepositoryApi
import dev.gitlive.firebase.analytics.FirebaseAnalytics
import dev.gitlive.firebase.firestore.FirebaseFirestore
import home.ScheduleChangeFilter
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

fun Scope.scheduleChangeFilter(params: ParametersHolder): ScheduleChangeFilter =
    ScheduleChangeFilter(
        repository = get<MessagingRepositoryApi>(),
        timeProvider = get<TimeProvider>()
    )

fun Scope.darkModeChanger(params: ParametersHolder): DarkModeChanger =
    createDarkModeChanger()

/**
 * Returns the TimeProvider object itself, not a new instance, so every consumer shares the same
 * clock.
 */
fun Scope.timeProvider(params: ParametersHolder): TimeProvider =
    TimeProvider

fun Scope.settings(params: ParametersHolder): Settings =
    createSettings()

fun Scope.analyticsLogger(params: ParametersHolder): AnalyticsLogger {
    // The platform is computed once here and used both as the logger's platform and to decide
    // whether Firebase analytics is needed.
    val platform = createOsPlatform()
    return AnalyticsLogger(
        osPlatform = platform,
        logger = get<MultiLogger>(),
        analytics = if (platform is OSPlatform.Desktop) {
            null
        } else {
            get<FirebaseAnalytics>()
        },
        analyticsRepository = get<AnalyticsRepositoryApi>(),
        timeProvider = get<TimeProvider>()
    )
}

fun Scope.artistRepositoryApi(params: ParametersHolder): ArtistRepositoryApi {
    // The caller must pass a ContentSource as the first parameter; the destructuring takes it from
    // the ParametersHolder.
    val (contentSource: ContentSource) = params
    // Demo content gets a repository built only on the local source, so no ArtistRemoteApi or
    // Firestore is resolved for demo.
    return if (contentSource is ContentSource.Demo) {
        ArtistRepositoryDemo(
            localSource = get<ArtistLocalApi> { parametersOf(contentSource) },
            logger = get<MultiLogger>(),
            settings = get<Settings>()
        )
    } else {
        ArtistRepository(
            local = get<ArtistLocalApi> { parametersOf(contentSource) },
            remote = get<ArtistRemoteApi> { parametersOf(contentSource) },
            logger = get<MultiLogger>(),
            settings = get<Settings>()
        )
    }
}

fun Scope.artistRemoteApi(params: ParametersHolder): ArtistRemoteApi {
    val (contentSource: ContentSource) = params
    return ArtistRemoteSource(
        firestore = get<FirebaseFirestore>(),
        logger = get<MultiLogger>(),
        contentSource = contentSource,
        imageUploader = get<ImageUploader>(),
        jsonDataSource = get<FestivalExportRemoteSource>()
    )
}

// Local source uses the parameter to get a queries specific to env
fun Scope.artistLocalApi(params: ParametersHolder): ArtistLocalApi {
    // Unlike the artist and favourite queries, CurrentVersionStateQueries and Settings are
    // resolved without the content source, so every source shares them.
    val (contentSource: ContentSource) = params
    return ArtistLocalSource(
        artistDao = get<ArtistQueries> { parametersOf(contentSource) },
        favoriteDao = get<FavoritePerformanceQueries> { parametersOf(contentSource) },
        currentVersionStateQueries = get<CurrentVersionStateQueries>(),
        settings = get<Settings>(),
        contentSource = contentSource
    )
}

/**
 * Seen performances take no content source, so the same SeenPerformanceQueries serve live, draft
 * and demo content.
 */
fun Scope.seenRepositoryApi(params: ParametersHolder): SeenRepositoryApi =
    SeenRepository(
        localSource = get<SeenLocalApi>()
    )

fun Scope.seenLocalApi(params: ParametersHolder): SeenLocalApi =
    SeenLocalSource(
        queries = get<SeenPerformanceQueries>()
    )

/**
 * Alarm storage is likewise resolved without a content source, so alarms are not split by source.
 */
fun Scope.alarmRepositoryApi(params: ParametersHolder): AlarmRepositoryApi =
    AlarmRepository(
        localSource = get<AlarmLocalApi>(),
        alarmHelper = get<FestivalAlarmHelper>(),
        settings = get<Settings>(),
        timeProvider = get<TimeProvider>(),
        logger = get<MultiLogger>()
    )

fun Scope.alarmLocalApi(params: ParametersHolder): AlarmLocalApi =
    AlarmLocalSource(
        alarmDao = get<AlarmQueries>()
    )

/**
 * The data source name is picked from getFirebaseProjectId each time this factory runs, so it
 * follows whichever Firebase project the build is configured for.
 */
fun Scope.festivalExportRemoteSource(params: ParametersHolder): FestivalExportRemoteSource =
    FestivalExportRemoteSource(
        client = get<HttpClient>(), // Ktor http client
        logger = get<MultiLogger>(),
        jsonDataSource = when (getFirebaseProjectId()) {
            "<firebase-prod-project-id>" -> "eventdata" // Use prod json data source for production Firebase
            "" -> "eventdata" // Use prod json data source when no Firebase project id is set
            else -> "eventdata-dev" // Use dev json data source for any Firebase project other than prod
        }
    )

fun Scope.accountRepositoryApi(params: ParametersHolder): AccountRepositoryApi {
    val (contentSource: ContentSource) = params
    // The when has no else branch, so it must cover every ContentSource value; adding a new one
    // will not compile until it is handled here.
    return when (contentSource) {
        // Live and Draft share one branch and differ only in the ContentSource passed to the local
        // and remote APIs.
        ContentSource.Live, ContentSource.Draft -> {
            AccountRepository(
                local = get<AccountLocalApi> { parametersOf(contentSource) },
                remote = get<AccountRemoteApi> { parametersOf(contentSource) },
                logger = get<MultiLogger>(),
                settings = get<Settings>(),
                timeProvider = get<TimeProvider>()
            )
        }

        // Demo accounts use only the local API, with no remote, logger, settings or time provider.
        ContentSource.Demo -> {
            AccountRepositoryDemo(
                localSource = get<AccountLocalApi> { parametersOf(contentSource) }
            )
        }
    }
}

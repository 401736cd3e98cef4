package di

import alarms.FestivalAlarmHelper
import alarms.createFestivalAlarms
import coil3.PlatformContext
import com.russhwolf.settings.Settings
import common.R2ImageUploaderDemo
import common.ImageUploader
import common.analytics.AnalyticsLogger
import data.account.AccountRepositoryApi
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistRepositoryApi
import data.messaging.MessagingRepositoryApi
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import data.user.UserRemoteApi
import data.user.UserRemoteSource
import data.user.UserRepository
import data.user.UserRepositoryApi
import data.user.UserRepositoryDemo

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.analytics.FirebaseAnalytics
import dev.gitlive.firebase.analytics.analytics
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.auth.auth

import io.github.vinceglb.filekit.FileKit
import io.ktor.client.HttpClient

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

import ui.screens.accountoverview.AccountViewModel
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.grid.GridViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel
import ui.screens.signin.AuthenticationViewModel

val commonModule = module {
    single<OSPlatform> { createOsPlatform() }
    single<KeyboardListener> { createDesktopKeyboardListener() }
    single<FestivalAlarmHelper> { createFestivalAlarms(get<Settings>()) }
    single<NotificationPermissionRequester> { createNotificationPermissionRequester() }
    // Callers must pass the default cell size as a Float parameter; the grid snaps to a 30-unit
    // boundary.
    factory { parametersHolder ->
        GridViewModel(
            analyticsLogger = get<AnalyticsLogger>(),
            gridCellSizeDefault = parametersHolder.get<Float>(),
            snapToCellBoundary = 30,
            widthSettings = createSettings(),
        )
    }
    // Resolve with an AppMode and a PlatformContext, in that order. Normal mode reads Draft
    // content through the real user repository; any other mode uses the demo user repository and
    // Demo content.
    factory<AccountViewModel> { (appMode: AppMode, context: PlatformContext) -> AccountViewModel(
        appMode = appMode,
        apiConfig = get<Settings>(),
        apiUser = if (appMode is AppMode.Normal) get<UserRepositoryApi>() else get<UserRepositoryDemo>(),
        apiAccount = if (appMode is AppMode.Normal) get<AccountRepositoryApi>{ parametersOf(ContentSource.Draft) } else get<AccountRepositoryApi>{ parametersOf(ContentSource.Demo) },
        logger = get<MultiLogger>(),
        apiArtist = if (appMode is AppMode.Normal) get<ArtistRepositoryApi>{ parametersOf(ContentSource.Draft) } else get<ArtistRepositoryApi>{ parametersOf(ContentSource.Demo) },
        imageUploader = if (appMode is AppMode.Demo) { R2ImageUploaderDemo() } else { get<ImageUploader>() },
        eventRepo = get<PublishedEventRepositoryApi>(),
        notifViewModel = get<ScheduledNotificationsSubViewModel>(),
        analyticsViewModel = get<AnalyticsSubViewModel>(),
        storeLauncher = createStoreLauncher()
    ) }
    // A factory, so each AccountViewModel gets its own notifications sub-view-model.
    factory<ScheduledNotificationsSubViewModel> { ScheduledNotificationsSubViewModel(
        api = get<MessagingRepositoryApi>(),
        logger = get<MultiLogger>(),
        settings = get<Settings>(),
    ) }
    // Analytics reads artists from Live content, unlike the account screen, which reads Draft or
    // Demo.
    factory { AnalyticsSubViewModel	(
        analyticsApi = get<AnalyticsRepositoryApi>(),
        artistApi = get<ArtistRepositoryApi>{ parametersOf(ContentSource.Live) },
        logger = get<MultiLogger>(),
        settings = get<Settings>(),
        fileKit = FileKit
    ) }
    factory<AuthenticationViewModel> () {
        AuthenticationViewModel(
            settings = get<Settings>(),
            userRepositoryApi = get<UserRepositoryApi>(),
            platform = get<OSPlatform>(),
            logger = get<MultiLogger>(),
            myEventRepositoryApi = get<MyEventRepositoryApi>()
        )
    }
    // Both user repositories are singletons, so the account screen can choose between them per
    // mode at resolution time.
    single<UserRepositoryApi>() { UserRepository(get<UserRemoteApi>(), get<MultiLogger>()) }
    single<UserRepositoryDemo>() { UserRepositoryDemo(get<MultiLogger>()) }

    single<UserRemoteApi> {
        // An empty project id also counts as production
        val isProd = (firebaseProjectId == "YOUR_PROD_FIREBASE_PROJECT_ID") || (firebaseProjectId.isEmpty())
        // All four endpoints switch together on isProd, so one build never mixes production and
        // development keys.
        UserRemoteSource(
            auth = get<FirebaseAuth>(),
            logger = get<MultiLogger>(),
            httpClient = get<HttpClient>(),
            resetEmailUrl = if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_DEV_WEB_API_KEY",
            signupEmailUrl = if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:signUp?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:signUp?key=YOUR_DEV_WEB_API_KEY",
            sendEmailVerificationUrl = if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_DEV_WEB_API_KEY",
            tokenLookupUrl = if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:lookup?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:lookup?key=YOUR_DEV_WEB_API_KEY"
        )
    }
    // Desktop has no analytics instance, so anything that injects this must handle null.
    factory<FirebaseAnalytics?>() {
        val platform = get<OSPlatform>()
        when (platform) {
            is OSPlatform.Desktop -> null
            else -> Firebase.analytics
        }
    }
    factory<FirebaseAuth> {
        Firebase.auth
    }
}

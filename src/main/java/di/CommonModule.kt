/*
 * Wires the app's dependency graph in one Koin module: platform services, Firebase clients, three
 * SQL databases, repositories and screen view models. Every view model and every query object is a
 * factory, so each request builds a fresh one, while the databases, HTTP client, settings, logger
 * and most repositories are singles shared across the app. The app mode and content source are
 * passed in as Koin parameters and pick between demo, draft and live implementations. Query
 * factories route to the database single whose qualifier comes from the source. Each database
 * single runs migrations on its driver before wrapping it, so the first lookup of a source's
 * database triggers that migration.
 */
package di

import alarms.FestivalAlarmHelper
import alarms.createFestivalAlarms
import coil3.PlatformContext
import com.evdevio.database.AccountQueries
import com.evdevio.database.AlarmQueries
import com.evdevio.database.ArtistQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.EventStatsQueries
import com.evdevio.database.FavoritePerformanceQueries
import com.evdevio.database.JoinedAnalyticsQueries
import com.evdevio.database.LiveDatabase
import com.evdevio.database.MyEventsQueries
import com.evdevio.database.NotificationMessageQueries
import com.evdevio.database.PendingEventStatsQueries
import com.evdevio.database.PublishedEventsQueries
import com.evdevio.database.SeenPerformanceQueries
import com.evdevio.database.SubscriptionTopicQueries
import com.evdevio.database.YearDataQueries
import com.russhwolf.settings.Settings
import common.ImageUploader
import common.R2ImageUploaderDemo
import common.TimeProvider
import common.analytics.AnalyticsLogger
import data.DatabaseMigrations
import data.account.AccountLocalApi
import data.account.AccountLocalSource
import data.account.AccountRemoteApi
import data.account.AccountRemoteSource
import data.account.AccountRepositoryApi
import data.alarms.AlarmLocalApi
import data.alarms.AlarmRepositoryApi
import data.analytics.AnalyticsLocalApi
import data.analytics.AnalyticsRemoteApi
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistLocalApi
import data.artist.ArtistRemoteApi
import data.artist.ArtistRepositoryApi
import data.festivalexport.FestivalExportRemoteSource
import data.messaging.MessagingLocalApi
import data.messaging.MessagingRemoteApi
import data.messaging.MessagingRepositoryApi
import data.myevents.MyEventLocalApi
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventLocalApi
import data.publishedevents.PublishedEventRemoteApi
import data.publishedevents.PublishedEventRepositoryApi
import data.seen.SeenLocalApi
import data.seen.SeenRepositoryApi
import data.subscriptiontopics.SubscriptionTopicsLocalApi
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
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
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import home.ScheduleChangeFilter
import io.github.vinceglb.filekit.FileKit
import io.ktor.client.HttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ui.screens.accountoverview.AccountViewModel
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.importexport.ScheduleImportExporter
import ui.screens.eventinfo.EventInfoViewModel
import ui.screens.eventnotificationscreen.EventNotificationViewModel
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsViewModel
import ui.screens.grid.GridViewModel
import ui.screens.home.HomeViewModel
import ui.screens.messageguests.MessageGuestsViewModel
import ui.screens.myevents.MyEventViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel
import ui.screens.searchevents.SearchEventViewModel
import ui.screens.settings.SettingsViewModel
import ui.screens.signin.AuthenticationViewModel

/**
 * A single is built on first lookup and reused after that, while a factory builds a new object on
 * every get; the choice on each line below decides whether state is shared.
 */
val commonModule = module {
    single<OSPlatform> { createOsPlatform() }
    single<KeyboardListener> { createDesktopKeyboardListener() }
    // The alarm helper is built from the shared Settings single, so its stored values sit in the
    // same store the databases use for their version keys.
    single<FestivalAlarmHelper> { createFestivalAlarms(get<Settings>()) }
    single<NotificationPermissionRequester> { createNotificationPermissionRequester() }
    // The default cell size is read by type from the caller's parameters, so callers must pass a
    // Float. Width settings come from createSettings rather than from the shared Settings single.
    factory { parametersHolder ->
        GridViewModel(
            analyticsLogger = get<AnalyticsLogger>(),
            gridCellSizeDefault = parametersHolder.get<Float>(),
            snapToCellBoundary = 30,
            widthSettings = createSettings(),
        )
    }
    // Parameters are read by position, so callers must pass the AppMode first and the
    // PlatformContext second. In Normal mode, account and artist repositories are resolved with
    // the Draft content source. In any other mode they use Demo, and the user repository switches
    // to the demo variant. The uploader check tests for Demo instead, so only Demo mode gets the
    // demo uploader.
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
    // Built as a factory, so every AccountViewModel receives its own notifications sub view model.
    factory<ScheduledNotificationsSubViewModel> { ScheduledNotificationsSubViewModel(
        api = get<MessagingRepositoryApi>(),
        logger = get<MultiLogger>(),
        settings = get<Settings>(),
    ) }
    // Unlike the account screen, this always asks for the artist repository with the Live content
    // source, whatever the app mode.
    factory { AnalyticsSubViewModel	(
        analyticsRepository = get<AnalyticsRepositoryApi>(),
        artistRepository = get<ArtistRepositoryApi>{ parametersOf(ContentSource.Live) },
        logger = get<MultiLogger>(),
        settings = get<Settings>(),
        fileKit = FileKit
    ) }
    // Each lookup builds a new view model over the shared user repository, settings, platform and
    // logger singles.
    factory<AuthenticationViewModel> () {
        AuthenticationViewModel(
            settings = get<Settings>(),
            userRepositoryApi = get<UserRepositoryApi>(),
            platform = get<OSPlatform>(),
            logger = get<MultiLogger>(),
            myEventRepositoryApi = get<MyEventRepositoryApi>()
        )
    }
    // Both user repositories are singles, so every Normal-mode consumer shares one UserRepository
    // and every demo consumer shares one UserRepositoryDemo.
    single<UserRepositoryApi>() { UserRepository(get<UserRemoteApi>(), get<MultiLogger>()) }
    single<UserRepositoryDemo>() { UserRepositoryDemo(get<MultiLogger>()) }

    // isProd compares the project id by exact string match. The same flag picks the production or
    // development variant of all four identity endpoints, and each is passed through backendUrl
    // before reaching the source.
    single<UserRemoteApi> {
        // An empty project id also counts as production
        val isProd = (firebaseProjectId == "YOUR_PROD_FIREBASE_PROJECT_ID") || (firebaseProjectId.isEmpty())
        UserRemoteSource(
            auth = get<FirebaseAuth>(),
            logger = get<MultiLogger>(),
            httpClient = get<HttpClient>(),
            resetEmailUrl = backendUrl(if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_DEV_WEB_API_KEY"),
            signupEmailUrl = backendUrl(if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:signUp?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:signUp?key=YOUR_DEV_WEB_API_KEY"),
            sendEmailVerificationUrl = backendUrl(if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:sendOobCode?key=YOUR_DEV_WEB_API_KEY"),
            tokenLookupUrl = backendUrl(if (isProd) "https://identitytoolkit.googleapis.com/v1/accounts:lookup?key=YOUR_PROD_WEB_API_KEY" else "https://identitytoolkit.googleapis.com/v1/accounts:lookup?key=YOUR_DEV_WEB_API_KEY")
        )
    }
    // Desktop gets null, so every consumer of this binding must accept a missing analytics client;
    // other platforms get the shared Firebase.analytics instance.
    factory<FirebaseAnalytics?>() {
        val platform = get<OSPlatform>()
        when (platform) {
            is OSPlatform.Desktop -> null
            else -> Firebase.analytics
        }
    }
    // A factory, but each lookup returns the library's Firebase.auth object rather than building a
    // new client.
    factory<FirebaseAuth> {
        Firebase.auth
    }

    // The database pieces, formerly CommonModule.5.kt.
    // Demo reads accounts from the Demo database and every other source from the live one. The
    // CurrentVersionStateQueries factory ignores its parameter, so that value always comes from
    // the live database.
    factory<AccountLocalApi> { (contentSource: ContentSource) ->
        AccountLocalSource(
            accountQueries = if (contentSource is ContentSource.Demo) get<LiveDatabase>(
                named(contentSource.named)
            ).accountQueries else get<AccountQueries>(),
            yearDataQueries = get { parametersOf(contentSource) },
            settings = get<Settings>(),
            currentVersionStateQueries = get { parametersOf(contentSource) }
        )
    }
    // Draws Firestore, functions and the export source from this module, so it inherits the
    // Firestore settings applied in the Firestore single.
    factory<AccountRemoteApi> {
        AccountRemoteSource(
            auth = get<FirebaseAuth>(),
            firestore = get<FirebaseFirestore>(),
            logger = get<MultiLogger>(),
            exportSource = get<FestivalExportRemoteSource>(),
            functions = get<FirebaseFunctions>()
        )
    }
    // The qualifier comes from the source's named value and must match one of the database singles
    // below; a source with no matching qualifier fails to resolve.
    factory<FavoritePerformanceQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).favoritePerformanceQueries
    }
    factory<ArtistQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).artistQueries
    }
    // Always taken from the live database; any parameters passed on lookup are ignored.
    factory<AlarmQueries> {
        get<LiveDatabase>(named("live")).alarmQueries
    }
    // Resolved per source, so AccountLocalSource reads year data from the same database as the
    // content source it was given.
    factory<YearDataQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).yearDataQueries
    }
    // Seen marks, like alarms, accounts and published events below, are always read from the live
    // database.
    factory<SeenPerformanceQueries> {
        get<LiveDatabase>(named("live")).seenPerformanceQueries
    }
    factory<AccountQueries> {
        get<LiveDatabase>(named("live")).accountQueries
    }
    factory<PublishedEventsQueries> {
        get<LiveDatabase>(named("live")).publishedEventsQueries
    }
    // The three databases share the LiveDatabase schema class but use separate drivers and
    // qualifiers.
    single (named("live")){
        // Each database keeps its own version key in Settings, so migrating one database leaves
        // the recorded versions of the other two unchanged.
        val databaseVersionKey = "databaseVersionLive"
        val liveSqlDriver = createSqlDriver()
        // Migration runs on the raw driver before LiveDatabase wraps it. Because this is a single,
        // it runs once per Koin application, on the first lookup.
        DatabaseMigrations.databaseMigration(
            databaseVersionKey = databaseVersionKey,
            sqlDriver = liveSqlDriver,
            settings = get(),
            logger = get()
        )
        // The wrapped database is cached, so every query factory pointing at "live" shares this
        // one driver.
        LiveDatabase(liveSqlDriver)
    }
    // The same steps as the live database, on the draft driver with its own version key.
    single(named("draft")){
        val databaseVersionKey = "databaseVersionDraft"
        val draftSqlDriver = createDraftSqlDriver()
        DatabaseMigrations.databaseMigration(
            databaseVersionKey = databaseVersionKey,
            sqlDriver = draftSqlDriver,
            settings = get(),
            logger = get()
        )
        LiveDatabase(draftSqlDriver)
    }
    // The same steps again, on the demo driver with its own version key.
    single(named("demo")){
        val databaseVersionKey = "databaseVersionDemo"
        val demoSqlDriver = createDemoSqlDriver()
        DatabaseMigrations.databaseMigration(
            databaseVersionKey = databaseVersionKey,
            sqlDriver = demoSqlDriver,
            settings = get(),
            logger = get()
        )
        LiveDatabase(demoSqlDriver)
    }
    // Persistence is switched off inside the single, so the setting is applied once, before the
    // instance reaches any injected consumer.
    single<FirebaseFirestore> {
        val firestore = Firebase.firestore
        firestore.setSettings(persistenceEnabled = false)
        firestore
    }
    // One logger instance is shared by every repository and view model that asks for MultiLogger.
    single<MultiLogger> {
        createLogger()
    }
    single<ScheduleChangeNotifier> {
        CreateScheduleChangeNotifier()
    }
    single<OpenOSSettings> {
        createOpenSettings()
    }
    // As a single, it is built with the context from the first lookup; contexts passed on later
    // lookups are not used.
    single<BatteryOptimizedChecker> { (context: PlatformContext) ->
        createBatteryOptimizerChecker(context = context)
    }
    // Both of these are fixed to ContentSource.Live, regardless of any parameters the caller
    // passes.
    factory<NotificationMessageQueries> {
        get<LiveDatabase>(named(ContentSource.Live.named)).notificationMessageQueries
    }
    factory<CurrentVersionStateQueries> {
        get<LiveDatabase>(named(ContentSource.Live.named)).currentVersionStateQueries
    }
    // Each lookup gets a new exporter over the FileKit object.
    factory<ScheduleImportExporter> {
        ScheduleImportExporter(fileKit = FileKit)
    }

    // The providers of CommonModule.2.kt, CommonModule.3.kt, CommonModule.4.kt and CommonModuleKt.kt.
    single<SubscriptionTopicsRepositoryApi> { createSubscriptionTopicsRepositoryApi(this, it) }
    // These providers hand their work to top-level functions. They pass either the Koin scope
    // (this) and the parameters holder (it), or only the parameters.
    single<SubscriptionTopicsLocalApi> { createSubscriptionTopicsLocalApi(this, it) }
    factory<SubscriptionTopicQueries> { createSubscriptionTopicQueries(this, it) }
    single<MyEventRepositoryApi> { createMyEventRepositoryApi(this, it) }
    single<MyEventLocalApi> { createMyEventLocalApi(this, it) }
    factory<MyEventsQueries> { createMyEventsQueries(this, it) }
    single<AnalyticsRepositoryApi> { createAnalyticsRepositoryApi(this, it) }
    single<AnalyticsLocalApi> { createAnalyticsLocalApi(this, it) }
    single<AnalyticsRemoteApi> { createAnalyticsRemoteApi(this, it) }
    // The analytics query objects are factories, like the other query types, while the analytics
    // repository, local and remote APIs above are singles.
    factory<JoinedAnalyticsQueries> { JoinedAnalyticsQueriesProvider(it) }
    factory<EventStatsQueries> { EventStatsQueriesProvider(it) }
    factory<PendingEventStatsQueries> { PendingEventStatsQueriesProvider(it) }
    // The messaging layer is three singles, so the repository, remote and local sources are each
    // built once and shared.
    single<MessagingRepositoryApi> { MessagingDataModule(it) }
    single<MessagingRemoteApi> { MessagingRemoteSourceProvider(it) }
    single<MessagingLocalApi> { MessagingLocalSourceProvider(it) }
    // The published-event repository is a single, shared by AccountViewModel and any other
    // consumer.
    single<PublishedEventRepositoryApi> { PublishedEventDataModule(it) }
    single<PublishedEventRemoteApi> { PublishedEventRemoteSourceProvider(it) }
    single<PublishedEventLocalApi> { PublishedEventLocalSourceProvider(it) }
    // A factory, so each lookup runs the provider again rather than reusing a cached instance.
    factory<FirebaseFunctions> { FirebaseFunctionsProvider(it) }
    factory<ScheduleChangeFilter> { scheduleChangeFilter(it) }
    factory<DarkModeChanger> { darkModeChanger(it) }
    // Must stay a factory: callers resolve it with parametersOf(ContentSource). A single would
    // keep the first source's instance and ignore later sources.
    factory<ArtistRepositoryApi> { artistRepositoryApi(it) }
    factory<ArtistRemoteApi> { artistRemoteApi(it) }
    factory<ArtistLocalApi> { artistLocalApi(it) }
    factory<SeenRepositoryApi> { seenRepositoryApi(it) }
    factory<SeenLocalApi> { seenLocalApi(it) }
    factory<AlarmRepositoryApi> { alarmRepositoryApi(it) }
    factory<AlarmLocalApi> { alarmLocalApi(it) }
    // A factory for the same reason: AccountViewModel asks for it with Draft or Demo depending on
    // the app mode.
    factory<AccountRepositoryApi> { accountRepositoryApi(it) }
    single<TimeProvider> { timeProvider(it) }
    // Settings is a single that the database migrations, alarm helper and many view models share,
    // so they all read and write the same store.
    single<Settings> { settings(it) }
    single<AnalyticsLogger> { analyticsLogger(it) }
    single<FestivalExportRemoteSource> { festivalExportRemoteSource(it) }
    // The HTTP client is shared; UserRemoteSource sends its identity requests through it.
    single<HttpClient> { provideHttpClient(this, it) }
    // A factory, and AccountViewModel only resolves it outside Demo mode.
    factory<ImageUploader> { provideImageUploader(this, it) }
    // The remaining screen view models are all factories, so each lookup builds a fresh view model
    // with no state kept between screens.
    factory<EventInfoViewModel> { createEventInfoViewModel(this, it) }
    factory<MyEventViewModel> { createMyEventViewModel(this, it) }
    factory<SearchEventViewModel> { createSearchEventViewModel(this, it) }
    factory<MessageGuestsViewModel> { MessageGuestsViewModelProvider(it) }
    factory<EventNotificationViewModel> { EventNotificationViewModelProvider(it) }
    factory<EventNotificationSettingsViewModel> { EventNotificationSettingsViewModelProvider(it) }
    factory<SettingsViewModel> { SettingsViewModelProvider(it) }
    factory<DraftViewModel> { provideDraftViewModel(this, it) }
    factory<HomeViewModel> { provideHomeViewModel(this, it) }
}

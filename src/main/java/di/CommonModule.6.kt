/*
 * Builds the app's Koin dependency graph: view models, repositories, their local and remote data
 * sources, Firebase wrappers and database query objects. A `single` is built once on first request
 * and then shared, and a `factory` is rebuilt on every `get()`. Nothing is created when the module
 * is declared, and Koin resolves each `get()` lazily by the requested type, so the order of
 * declarations does not matter. Repositories usually pair a local API, fed by query objects from
 * one of the database types, with a remote API backed by Firestore or Cloud Functions. View models
 * are factories, so each one sits on top of that shared graph.
 */
package di

import alarms.FestivalAlarmHelper
import com.russhwolf.settings.Settings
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
import common.ImageUploader
import common.TimeProvider
import common.analytics.AnalyticsLogger
import data.account.AccountLocalApi
import data.account.AccountRemoteApi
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
import data.user.UserRepositoryApi
import data.user.UserRepositoryDemo
import dev.gitlive.firebase.analytics.FirebaseAnalytics
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import home.ScheduleChangeFilter
import io.ktor.client.HttpClient
import org.koin.core.qualifier.named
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
 * Main common module for the KMP app.
 */
val commonModule =
  org.koin.dsl.module {

    // Platform information
    single<OSPlatform> { OSPlatform() }

    // For fetching keyboard events
    single<KeyboardListener> { KeyboardListener(get()) }

    // Notification helper (settings/battery/exact alarm helpers)
    single<FestivalAlarmHelper> { FestivalAlarmHelper() }

    // Callers ask for the `NotificationPermissionRequester` type and receive this implementation,
    // built once with its single constructor dependency resolved from the graph.
    single<NotificationPermissionRequester>{ AndroidNotificationPermissionRequester(get()) }

    // GridViewModel depends on use cases and repositories.
    factory {
      // This is a factory, so every screen that resolves a `GridViewModel` gets its own instance.
      // The named arguments only pin the parameter order. Koin picks each `get()` by the
      // parameter's declared type, so a renamed parameter needs its name changed here, but a
      // changed type needs a matching definition somewhere in the graph.
      GridViewModel(
          getAllArtistsUseCase = get(),
          getMySchedulePerformanceIdsUseCase = get(),
          getMySchedulePerformanceUseCase = get(),
          getSeenPerformanceIdsUseCase = get(),
          showRecommendedLongTailEventsUseCase = get(),
          xxx_temporaryAddEventIdEventUsecase = get(),
          userRepositoryApi = get(),
          deepLinkDispatcher = get(),
      )
    }

    // Positional `get()` calls resolve by the constructor's parameter types, so reordering or
    // retyping the view model's constructor changes what is injected here.
    factory<AccountViewModel> { AccountViewModel(get()) }
    factory<ScheduledNotificationsSubViewModel> { ScheduledNotificationsSubViewModel(get()) }
    // Both arguments are positional and type-resolved. If the two parameters shared a type, they
    // would receive the same resolution.
    factory<AnalyticsSubViewModel> { AnalyticsSubViewModel(
        get(),
        get()) }

    // A fresh `FirebaseAuth` wrapper is built for each view model, because `FirebaseAuth` is
    // registered below as a factory. The user, account and demo repositories are shared instances.
    factory<AuthenticationViewModel> { AuthenticationViewModel(
        firebaseAuth = get(),
        userRepositoryApi = get(),
        accountRepositoryApi = get(),
        userRepositoryDemo = get()
    ) }

    // User Repository
    single<UserRepositoryApi> {
      // This is a singleton, so every view model that injects `UserRepositoryApi` talks to the
      // same repository and its remote source.
      UserRepositoryApi(
          firebaseFirestore = get(),
          userRepositoryRemote = get(),
      )
    }

    // Demo User Repository (no Firestore dependency)
    single<UserRepositoryDemo> { UserRepositoryDemo() }

    // User Repository Remote
    single<UserRemoteApi> {
      // `UserRemoteApi` depends on `AnalyticsRepositoryApi`, and that repository in turn needs the
      // analytics local and remote APIs. Resolving the user repository therefore also creates the
      // analytics chain if it does not exist yet.
      data.user.UserRemoteApi(
          firebaseFirestore = get(),
          analyticsRepositoryApi = get(),
      )
    }

    // This is a factory, so each consumer gets a newly constructed `FirebaseAnalytics` wrapper
    // instead of a shared one.
    factory<FirebaseAnalytics> { FirebaseAnalytics() }

    // This is a factory, so each `get<FirebaseAuth>()` builds a new wrapper object.
    factory<FirebaseAuth> { FirebaseAuth() }

    // EventInfoViewModel
    factory<EventInfoViewModel> { EventInfoViewModel(get()) }

    // Subscription Topics Repository
    single<SubscriptionTopicsRepositoryApi> {
      // The singleton captures the query object it receives at creation time. That query object
      // comes from a factory below, but this repository keeps the first one for its whole
      // lifetime.
      SubscriptionTopicsRepositoryApi(
          getSubscriptionTopicsPreference = get(),
          subscriptionTopicsLocalApi = get(),
      )
    }

    // Subscription Topics Local API
    single<SubscriptionTopicsLocalApi> {
      SubscriptionTopicsLocalApi(
          subscriptionTopicQueries = get(),
      )
    }

    // SubscriptionTopicQueries - provides SubscriptionTopic queries
    factory {
      // The database is looked up on every request, and its `subscriptionTopicQueries` property is
      // returned. Which database instance backs it depends on how `SingleUserLiveDatabase` is
      // bound in the container.
      get<SingleUserLiveDatabase>().subscriptionTopicQueries
    }

    // MyEvents Repository
    single<MyEventRepositoryApi> {
      MyEventRepositoryApi(
          getMyEventsPreference = get(),
          myEventLocalApi = get(),
      )
    }

    // MyEvents Local API
    single<MyEventLocalApi> {
      MyEventLocalApi(
          myEventsQueries = get(),
      )
    }

    // MyEventsQueries - provides MyEvents queries
    factory {
      // This provides `MyEventsQueries` for `MyEventLocalApi`. Because the local API is a
      // singleton, this lambda runs only when that singleton is first created, unless other code
      // requests `MyEventsQueries` directly.
      get<SingleUserLiveDatabase>().myEventsQueries
    }

    // MyEventViewModel
    factory {
      // The arguments are use cases resolved from the graph by type, not the repository itself.
      MyEventViewModel(
          getMyEventsPreferenceUseCase = get(),
          deleteMyEventUseCase = get(),
      )
    }

    // SearchEventViewModel
    factory {
      SearchEventViewModel(
          getSeenIdsPreferenceUseCase = get(),
      )
    }

    // Analytics Repository with local and remote APIs
    single<AnalyticsRepositoryApi> {
      // `TimeProvider` is the shared singleton registered below, so analytics timestamps come from
      // the same clock source as messaging and drafts.
      AnalyticsRepositoryApi(
          analyticsLocalApi = get(),
          analyticsRemoteApi = get(),
          timeProvider = get(),
      )
    }

    // Analytics Local API
    single<AnalyticsLocalApi> {
      // All three query objects come from `LiveDatabase` through the factories that follow, and
      // they are captured once because this API is a singleton.
      AnalyticsLocalApi(
          joinedAnalyticsQueries = get(),
          eventStatsQueries = get(),
          pendingEventStatsQueries = get(),
      )
    }

    // Analytics Remote API
    single<AnalyticsRemoteApi> {
      AnalyticsRemoteApi(
          firebaseFirestore = get(),
      )
    }

    // JoinedAnalyticsQueries - provides JoinedAnalytics queries
    factory {
      // This requests `LiveDatabase` without a qualifier. Koin only matches a definition
      // registered under the same qualifier, so this resolves to whichever unqualified
      // `LiveDatabase` binding exists.
      get<LiveDatabase>().joinedAnalyticsQueries
    }

    // EventStatsQueries - provides EventStats queries
    factory {
      get<LiveDatabase>().eventStatsQueries
    }

    // PendingEventStatsQueries - provides PendingEventStats queries
    factory {
      get<LiveDatabase>().pendingEventStatsQueries
    }

    // MessagingRepositoryApi with local and remote APIs
    single<MessagingRepositoryApi> {
      // The singleton combines the Firestore-backed remote API and the local notification-message
      // store.
      MessagingRepositoryApi(
          messagingLocalApi = get(),
          messagingRemoteApi = get(),
      )
    }

    // Messaging Remote API
    single<MessagingRemoteApi> {
      // `FirebaseFunctions` is a factory whose lambda calls `initializeFirebase()`, so creating
      // this singleton triggers that call once for its own instance.
      MessagingRemoteApi(
          firebaseFirestore = get(),
          timeProvider = get(),
          firebaseFunctions = get(),
      )
    }

    // Messaging Local API
    single<data.messaging.MessagingLocalApi> {
      data.messaging.MessagingLocalApi(
          notificationMessageQueries = get(),
      )
    }

    // MessageGuestsViewModel
    factory {
        // The parameter `liveAnalyticsRepositoryApi` receives the singleton registered as
        // `AnalyticsRepositoryApi`, because resolution uses the type, not the name.
        MessageGuestsViewModel(
        messagingRepositoryApi = get(),
        liveAnalyticsRepositoryApi = get(),
        userRepositoryApi = get(),
        timeProvider = get(),
        deepLinkDispatcher = get(),
        )
    }

    // PublishedEventRepositoryApi with local and remote APIs
    single<PublishedEventRepositoryApi> {
      // This is a singleton repository that combines the published-event local and remote APIs,
      // each also a singleton.
      PublishedEventRepositoryApi(
          publishedEventLocalApi = get(),
          publishedEventRemoteApi = get(),
      )
    }

    // Published Event Remote API
    single<PublishedEventRemoteApi> {
      PublishedEventRemoteApi(
          firestore = get(),
      )
    }

    // Published Event Local API
    single<PublishedEventLocalApi> {
      PublishedEventLocalApi(
          publishedEventsQueries = get(),
      )
    }

    // Event Notification ViewModel
    factory {
      // All repositories and the `TimeProvider` passed in here are shared singletons. The item
      // builder and deep-link dispatcher resolve to whatever is bound for their types.
      EventNotificationViewModel(
          eventNotificationItemBuilder = get(),
          messagingRepositoryApi = get(),
          userRepositoryApi = get(),
          myEventRepositoryApi = get(),
          timeProvider = get(),
          deepLinkDispatcher = get(),
      )
    }

    // EventNotificationSettingsViewModel
    factory {
      EventNotificationSettingsViewModel(
          userRepositoryApi = get(),
          myEventRepositoryApi = get(),
          artistPreferences = get(),
          alarmPreferences = get(),
          alarmRepositoryApi = get(),
      )
    }

    // SettingsViewModel
    factory {
      // `eventNotificationSettingsViewModel` resolves the factory above. The settings view model
      // therefore gets its own private instance, not one shared with any other screen.
      SettingsViewModel(
          accountRepositoryApi = get(),
          userRepositoryApi = get(),
          eventNotificationSettingsViewModel = get(),
          subscriptionTopicsRepositoryApi = get(),
          getAllSubscriptionTopics = get(),
          getSubscribedSubscriptionTopics = get(),
          introScreenSettings = get(),
          demoModeRepositoryApi = get(),
      )
    }

    // A new `RingToneProvider` is built on each request, with the alarm-active ringtone preference
    // injected by type.
    factory<RingToneProvider> {RingToneProvider(
        getRingTonePrefernce_alarmActive = get()
    )}

    // Firebase Functions API wrapper
    factory {
      // Every resolution of `FirebaseFunctions` runs this lambda, so `initializeFirebase()` is
      // called each time a new functions wrapper is requested.
      FirebaseFunctions(
          firebaseApp = initializeFirebase(),
      )
    }

    // A single `HttpClient` is shared by every `ImageUploader` instance, because the uploader is a
    // factory and the client is not.
    single<HttpClient>{
      provideHttpClient()
    }

    // Image Uploader
    factory {
      // Each uploader pairs the shared HTTP client with a newly built `FirebaseFunctions` wrapper.
      common.ImageUploader(
          httpClient = get(),
          firebaseFunctions = get()
      )
    }

    // DraftViewModel (depends on DraftRepository)
    factory<DraftViewModel> {
      // This factory resolves many collaborators per call. The `imageUploader` and `timeProvider`
      // it receives follow the scopes registered for their types, which means a new uploader and
      // the shared clock.
      DraftViewModel(
          getMySchedule = get(),
          getActiveEventId = get(),
          getActiveEventName = get(),
          eventSearch = get(),
          draftRepository = get(),
          createDraft = get(),
          getDraftPerformances = get(),
          getDraftMetadata = get(),
          importDraft = get(),
          createEventDraft = get(),
          deleteDraft = get(),
          getDraftMySchedule = get(),
          timeProvider = get(),
          imageUploader = get(),
          publishDraft = get(),
      )
    }

    factory {
        // All three arguments are positional and resolved by the `HomeViewModel` constructor's
        // parameter types.
        HomeViewModel(get(), get(), get())
    }

    factory<ScheduleChangeFilter> {
      // This is a factory, so each consumer gets its own filter. `ScheduleChangeNotifier` below
      // captures one of these at creation.
      ScheduleChangeFilter(
          myEventRepositoryApi = get(),
          artistPreferences = get(),
      )
    }

    factory<DarkModeChanger> {
      // The dark-mode preference, preference store and intro-screen settings are injected by type
      // on every request.
      DarkModeChanger(
          getIsDarkModePreference = get(),
          preferenceStore = get(),
          introScreenSettings = get()
      )
    }

    // TimeProvider
    single<TimeProvider> {
      // One instance serves the whole graph, so every component that needs the current time shares
      // the same provider.
      TimeProvider()
    }

    // Settings
    single<Settings> {
        // This is one shared key-value store, so all preference readers see each other's writes
        // through the same object.
        Settings()
    }

    // AnalyticsLogger (for analytics logging in use cases)
    single<AnalyticsLogger> {
      AnalyticsLogger()
    }

    // ArtistRepositoryApi
    factory<ArtistRepositoryApi> {
      // This is a factory, so every request builds a new repository along with a new remote API
      // and local API. Only the `AnalyticsLogger` and Firestore instances are shared.
      ArtistRepositoryApi(
          artistRemoteApi = get(),
          artistLocalApi = get(),
          analyticsLogger = get(),
      )
    }

    // ArtistRemoteApi (Firebase integration for artist updates)
    factory<ArtistRemoteApi> {
      // A new remote API is built per repository, and it reports through the shared
      // `AnalyticsLogger`.
      ArtistRemoteApi(
          firebaseFirestore = get(),
          analyticsLogger = get(),
      )
    }

    // ArtistLocalApi (SQLDelight database access for artists)
    factory<ArtistLocalApi> {
      ArtistLocalApi(
          artistQueries = get(),
      )
    }

    // SeenRepositoryApi (user's seen performances)
    factory<SeenRepositoryApi> {
      // This is a factory chain: each `SeenRepositoryApi` gets its own `SeenLocalApi`, with query
      // objects freshly taken from `SingleUserLiveDatabase`.
      SeenRepositoryApi(
          seenLocalApi = get(),
      )
    }

    // SeenLocalApi (SQLDelight database access for SeenPerformances)
    factory<SeenLocalApi> {
      // It reads both the favorite and seen performance tables, each supplied by its own query
      // factory.
      SeenLocalApi(
          favoritePerformanceQueries = get(),
          seenPerformanceQueries = get(),
      )
    }

    // AlarmRepositoryApi (user's alarm preferences)
    factory<AlarmRepositoryApi> {
      // It is rebuilt on every request, and each rebuild pulls new `AlarmQueries` through
      // `AlarmLocalApi`.
      AlarmRepositoryApi(
          alarmLocalApi = get(),
      )
    }

    // AlarmLocalApi (SQLDelight database access for Alarms)
    factory<AlarmLocalApi> {
        AlarmLocalApi(
            alarmQueries = get(),
        )
    }

    // FestivalExportRemoteSource (client for a Firebase cloud function)
    single<FestivalExportRemoteSource> {
        // As a singleton, it keeps the first `FirebaseFunctions` and `YearDataQueries` it
        // receives. The year data query comes from `LiveDatabase`.
        FestivalExportRemoteSource (
            firebaseFunctions = get(),
            yearDataQueries = get(),
        )
    }

    // AccountRepositoryApi (User-specific data from Firebase)
    factory<AccountRepositoryApi> {
      // This is a factory, so the local and remote account APIs are created anew for each
      // consumer.
      AccountRepositoryApi(
          accountLocalApi = get(),
          accountRemoteApi = get(),
      )
    }

    // AccountLocalApi (SQLDelight database access for accounts)
    factory<AccountLocalApi> {
      AccountLocalApi(
          accountQueries = get(),
      )
    }

    // AccountRemoteApi (Firebase integration for account updates)
    factory<AccountRemoteApi> {
        AccountRemoteApi(
            firebaseFirestore = get(),
        )
    }

    // FavoritePerformanceQueries - provides live performance read status queries
    factory {
        // The favorite performance queries come from the same `SingleUserLiveDatabase` as the seen
        // performance queries, so `SeenLocalApi` reads both from one database.
        get<SingleUserLiveDatabase>().favoritePerformanceQueries
    }

    // ArtistQueries - provides live artist queries
    factory {
        // Artist queries come from `YearDatabase`, not the user database. Artist data is therefore
        // stored separately from per-user data.
        get<YearDatabase>().artistQueries
    }

    factory {
        // This provides `AlarmQueries` from the user database on each request, for
        // `AlarmLocalApi`.
        get<SingleUserLiveDatabase>().alarmQueries
    }

    factory {
        // The `YearDataQueries` used by `FestivalExportRemoteSource` are resolved from an
        // unqualified `LiveDatabase`.
        get<LiveDatabase>().yearDataQueries
    }

    factory {
        get<SingleUserLiveDatabase>().seenPerformanceQueries
    }

    // AccountQueries - provides live account queries
    factory {
        get<SingleUserLiveDatabase>().accountQueries
    }

    // PublishedEventsQueries - provides remote published events metadata
    factory {
        get<LiveDatabase>().publishedEventsQueries
    }

    // Named LiveDatabase singletons for live, draft and demo data
    single<LiveDatabase>(named("live")) {
        // Each named singleton opens its own database through `getSingleUserLiveDatabase`, with
        // two dependencies resolved by type. The three names differ only in their suffix, so live,
        // draft and demo data are kept in separate stores. Consumers must request the database
        // with the matching `named(...)` qualifier to reach a specific one.
        getSingleUserLiveDatabase(get(), get(), "<DB_IDENTIFIER>_user_live")
    }

    // This is reached only through `get<LiveDatabase>(named("draft"))`.
    single<LiveDatabase>(named("draft")) {
        getSingleUserLiveDatabase(get(), get(), "<DB_IDENTIFIER>_user_draft")
    }

    // This is reached only through `get<LiveDatabase>(named("demo"))`.
    single<LiveDatabase>(named("demo")) {
        getSingleUserLiveDatabase(get(), get(), "<DB_IDENTIFIER>_user_demo")
    }

    // Firebase wrappers
    single { FirebaseFirestore.getInstance() }

    // The logger is created once, and its single dependency is resolved by type.
    single { MultiLogger(get()) }

    single {
        // The singleton notifier captures one `ScheduleChangeFilter` when it is first created and
        // uses that filter for its whole lifetime.
        ScheduleChangeNotifier(
            scheduleChangeFilter = get()
        )
    }
    // There is one shared helper for opening the operating system's settings.
    single { OpenOSSettings() }

    single { BatteryOptimizedChecker() }

    factory {
        // This provides `NotificationMessageQueries` to the singleton `MessagingLocalApi`, which
        // keeps the first instance it receives.
        get<SingleUserLiveDatabase>().notificationMessageQueries
    }


    // CurrentVersionStateQueries - provides current version state queries
    factory {
        // Like the artist queries, these come from `YearDatabase` and are resolved anew on each
        // request.
        get<YearDatabase>().currentVersionStateQueries
    }

    // ScheduleImportExporter
    factory {
        // This is a factory that gathers the published-event, draft and year-data use cases
        // alongside the user repositories. Each import or export therefore sees live, draft and
        // per-user data through one object, and the seen and alarm repositories it receives are
        // new factory instances.
        ScheduleImportExporter(
            loggerFactory = get(),
            analyticsLogger = get(),
            getAllEventYearMetadataUseCase = get(),
            getEventWithArtistsUseCase = get(),
            getEventFlowUseCase = get(),
            getAllDraftEventYearMetadataUseCase = get(),
            getDraftEventWithArtistsUseCase = get(),
            getDraftEventUsecase = get(),
            getAllYearDataUseCase = get(),
            myEventRepositoryApi = get(),
            seenRepositoryApi = get(),
            draftRepositoryApi = get(),
            alarmRepositoryApi = get(),
            eventRepository = get(),
            artistSlugMapManager = get(),
            deleteAlarmUseCase = get(),
            deleteSeenUseCase = get()
        )


    }


}

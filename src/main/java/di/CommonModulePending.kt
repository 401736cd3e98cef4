package di

import coil3.PlatformContext
import com.russhwolf.settings.Settings
import common.ImageCacher
import common.ImageUploader
import common.R2ImageUploaderDemo
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import data.account.AccountRepositoryApi
import data.account.model.Account
import data.account.model.YearData
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistRepositoryApi
import data.messaging.MessagingRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import data.user.UserRepositoryApi
import data.user.UserRepositoryDemo
import io.github.vinceglb.filekit.FileKit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ui.screens.accountoverview.AccountViewModel
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.editing.EditArtistSubViewModel
import ui.screens.draftSchedule.publishing.payment.PaymentSubViewModel
import ui.screens.eventinfo.EventInfoOpenType
import ui.screens.eventinfo.EventInfoViewModel
import ui.screens.eventnotificationscreen.EventNotificationViewModel
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsViewModel
import ui.screens.grid.GridViewModel
import ui.screens.home.HomeViewModel
import ui.screens.messageguests.EventLookupData
import ui.screens.messageguests.MessageGuestsViewModel
import ui.screens.myevents.MyEventViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel
import ui.screens.searchevents.SearchEventViewModel
import ui.screens.settings.SettingsViewModel

// The Koin definitions of commonModule whose view models don't compile yet, moved here from the pieces of
// CommonModule.kt; each joins commonModule (di/CommonModule.kt) as its class compiles.
val pendingModule = module {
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
        analyticsRepository = get<AnalyticsRepositoryApi>(),
        artistRepository = get<ArtistRepositoryApi>{ parametersOf(ContentSource.Live) },
        logger = get<MultiLogger>(),
        settings = get<Settings>(),
        fileKit = FileKit
    ) }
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

fun createEventInfoViewModel(scope: Scope, params: ParametersHolder): EventInfoViewModel = EventInfoViewModel(
			params.component1<EventInfoOpenType>(),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			params.component2<kotlin.Boolean>(),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			createStoreLauncher(),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			scope.get(
				qualifier = null,
				parameters = null,
			),
			scope.get(
				qualifier = null,
				parameters = null,
			),
		)


fun createMyEventViewModel(scope: Scope, params: ParametersHolder):
    MyEventViewModel =
        MyEventViewModel(
            myEventsRepository = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null),
            subscriptionTopicsRepository = scope.get(qualifier = null, parameters = null),
            analyticsLogger = scope.get(qualifier = null, parameters = null)
        )

/**
 * params is unused, and all five dependencies are resolved from the scope by type.
 */
fun createSearchEventViewModel(scope: Scope, params: ParametersHolder):
    SearchEventViewModel {
        return SearchEventViewModel(
            settings = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null),
            eventRepository = scope.get(qualifier = null, parameters = null),
            myEventsRepository = scope.get(qualifier = null, parameters = null),
            osPlatform = scope.get(qualifier = null, parameters = null),
        )
    }


/**
 * The artist repository is resolved with ContentSource.Live, so this screen always reads live
 * content.
 */
fun Scope.MessageGuestsViewModelProvider(params: ParametersHolder): MessageGuestsViewModel =
    MessageGuestsViewModel(
        messagingRepository = get(),
        artistRepository = get { parametersOf(ContentSource.Live) },
        logger = get()
    )


/**
 * Callers must pass three parameters in this order: the EventLookupData, then isFromNotification,
 * then isForCurrentEvent. A missing or mistyped entry fails when the view model is built.
 */
fun Scope.EventNotificationViewModelProvider(params: ParametersHolder): EventNotificationViewModel {
    return EventNotificationViewModel(
        eventLookupData = params.elementAt(0, EventLookupData::class),
        messagingRepository = get(),
        artistRepository = get { parametersOf(ContentSource.Live) },
        logger = get(),
        scheduleChangeNotifier = get(),
        settings = get(),
        isFromNotification = params.elementAt(1, Boolean::class),
        isForCurrentEvent = params.elementAt(2, Boolean::class),
    )
}

/**
 * Expects the EventLookupData as the only parameter, at index 0.
 */
fun Scope.EventNotificationSettingsViewModelProvider(params: ParametersHolder): EventNotificationSettingsViewModel {
    return EventNotificationSettingsViewModel(
        eventLookupData = params.elementAt(0, EventLookupData::class),
        subscriptionTopicsRepository = get(),
        logger = get(),
    )
}

/**
 * Parameters are read by position, with the dark mode state at index 0 and the year data at index
 * 1, so callers must pass them in that order. The ringtone provider is looked up with getOrNull,
 * so a missing binding gives null instead of failing resolution.
 */
fun Scope.SettingsViewModelProvider(params: ParametersHolder): SettingsViewModel =
    SettingsViewModel(
        currentYearData = params.elementAt(1, YearData::class),
        settings = get(),
        alarmRepository = get(),
        accountRepository = get { parametersOf(ContentSource.Live) },
        analyticsLogger = get(),
        ringToneProvider = getOrNull(),
        darkModeState = params.elementAt(0, DarkModeState::class),
        osPlatform = get(),
    )

/**
 * Builds a new ringtone provider on every call; nothing here caches it.
 */
private fun Scope.RingToneProviderFactory(params: ParametersHolder): RingToneProvider {
    return CreateRingtoneProvider()
}


/**
 * Parameters are read by position, so callers must pass Account, YearData, DirectToPublishingType,
 * Boolean and PlatformContext in exactly that order; a missing or mistyped one fails when the view
 * model is resolved. When the Boolean is true, every repository is resolved with
 * ContentSource.Demo and the image uploader becomes R2ImageUploaderDemo; otherwise
 * ContentSource.Draft and the scoped uploader are used.
 */
private val provideDraftViewModel: (scope: Scope, holder: ParametersHolder) -> DraftViewModel = { scope, holder ->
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
 * Parameters are positional: DarkModeState, ContentSource, then the demo Boolean. The demo flag
 * overrides the given source only for the artist and account repositories; ImageCacher still
 * receives the ContentSource as passed.
 */
private val provideHomeViewModel: (scope: Scope, parametersHolder: ParametersHolder) -> HomeViewModel = {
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

/*
 * Top-level Koin definition functions, each an extension on Scope that takes a ParametersHolder,
 * so a module can register them as factories or singles. Most of them build their object by
 * resolving constructor arguments from the scope with get(), matched by type. The three query
 * providers take query objects from the LiveDatabase registered under the "live" qualifier. The
 * view model providers mix injected dependencies with positional parameters from the caller, so
 * the order of values in parametersOf must match the indices read here.
 */
package di

import com.evdevio.database.EventStatsQueries
import com.evdevio.database.JoinedAnalyticsQueries
import com.evdevio.database.LiveDatabase
import com.evdevio.database.PendingEventStatsQueries
import common.states.DarkModeState
import data.account.model.YearData
import data.messaging.MessagingLocalApi
import data.messaging.MessagingLocalSource
import data.messaging.MessagingRemoteApi
import data.messaging.MessagingRemoteSource
import data.messaging.MessagingRepository
import data.messaging.MessagingRepositoryApi
import data.publishedevents.PublishedEventLocalApi
import data.publishedevents.PublishedEventLocalSource
import data.publishedevents.PublishedEventRemoteApi
import data.publishedevents.PublishedEventRepository
import data.publishedevents.PublishedEventRepositoryApi
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.functions.FirebaseFunctions
import dev.gitlive.firebase.functions.functions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ui.screens.eventnotificationscreen.EventNotificationViewModel
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsViewModel
import ui.screens.messageguests.EventLookupData
import ui.screens.messageguests.MessageGuestsViewModel
import ui.screens.settings.SettingsViewModel

// Factory and single bindings that build the live database queries, messaging,
// published event, notification, settings and function providers.
fun Scope.JoinedAnalyticsQueriesProvider(params: ParametersHolder): JoinedAnalyticsQueries =
    get<LiveDatabase>(named("live")).joinedAnalyticsQueries

/**
 * Reads the query object from the database bound under the "live" qualifier, as the joined
 * analytics and pending stats providers do.
 */
fun Scope.EventStatsQueriesProvider(params: ParametersHolder): EventStatsQueries =
    get<LiveDatabase>(named("live")).eventStatsQueries

fun Scope.PendingEventStatsQueriesProvider(params: ParametersHolder): PendingEventStatsQueries =
    get<LiveDatabase>(named("live")).pendingEventStatsQueries

/**
 * Each argument is resolved from the scope by the constructor's parameter type, so those bindings
 * must exist when this runs or Koin resolution fails.
 */
fun Scope.MessagingDataModule(params: ParametersHolder): MessagingRepositoryApi {
    return MessagingRepository(
        messagingLocalApi = get(),
        messagingRemoteSource = get(),
        logger = get(),
        settings = get()
    )
}

fun Scope.MessagingRemoteSourceProvider(params: ParametersHolder): MessagingRemoteApi {
    return MessagingRemoteSource(
        store = get(),
        logger = get()
    )
}

fun Scope.MessagingLocalSourceProvider(params: ParametersHolder): MessagingLocalApi {
    return MessagingLocalSource(
        notificationMessageDao = get(),
        settings = get(),
        logger = get()
    )
}

/**
 * Requests the artist repository with ContentSource.Live as its definition parameter, while the
 * messaging repository and logger are requested without parameters.
 */
fun Scope.MessageGuestsViewModelProvider(params: ParametersHolder): MessageGuestsViewModel =
    MessageGuestsViewModel(
        messagingRepository = get(),
        artistRepository = get { parametersOf(ContentSource.Live) },
        logger = get()
    )

// Published event provider
fun Scope.PublishedEventDataModule(params: ParametersHolder): PublishedEventRepositoryApi =
    PublishedEventRepository(
        publishedEventRemoteApi = get(),
        publishedEventLocalApi = get(),
        logger = get(),
        settings = get()
    )

// The production (or unset) project reads "eventdata"; every other project reads "eventdata-dev".
fun Scope.PublishedEventRemoteSourceProvider(params: ParametersHolder): PublishedEventRemoteApi =
    createPublishedEventRemoteSource(
        store = get(),
        logger = get(),
        settings = get(),
        client = get(),
        jsonDataSource = if (firebaseProjectId == "prod-project-id-placeholder" || firebaseProjectId.isEmpty()) "eventdata" else "eventdata-dev"
    )

/**
 * Queries are resolved by type from the scope, so they can come from one of the "live" database
 * query providers above when its type matches.
 */
fun Scope.PublishedEventLocalSourceProvider(params: ParametersHolder): PublishedEventLocalApi =
    PublishedEventLocalSource(
        queries = get(),
        logger = get()
    )

/**
 * The caller passes parametersOf(eventLookupData, isFromNotification, isForCurrentEvent) in that
 * order; indices 1 and 2 are both read as Boolean, so swapping the two flags is not caught by
 * type.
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
 * Reads only index 0, as EventLookupData; the subscription topics repository and logger come from
 * the scope.
 */
fun Scope.EventNotificationSettingsViewModelProvider(params: ParametersHolder): EventNotificationSettingsViewModel {
    return EventNotificationSettingsViewModel(
        eventLookupData = params.elementAt(0, EventLookupData::class),
        subscriptionTopicsRepository = get(),
        logger = get(),
    )
}

/**
 * Parameters are read out of constructor order: index 0 is the DarkModeState and index 1 the
 * YearData, so the caller passes parametersOf(darkModeState, yearData). Because the ringtone
 * provider uses getOrNull, a graph without that binding gives the view model null instead of
 * failing resolution.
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
 * Ignores its parameters and returns whatever CreateRingtoneProvider builds on each call.
 */
private fun Scope.RingToneProviderFactory(params: ParametersHolder): RingToneProvider {
    return CreateRingtoneProvider()
}

/**
 * Returns the Functions instance of the default Firebase app and needs nothing from the scope.
 */
fun Scope.FirebaseFunctionsProvider(params: ParametersHolder): FirebaseFunctions = Firebase.functions

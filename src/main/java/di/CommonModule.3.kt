package di

import com.evdevio.database.EventStatsQueries
import com.evdevio.database.JoinedAnalyticsQueries
import com.evdevio.database.LiveDatabase
import com.evdevio.database.PendingEventStatsQueries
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

// Factory and single bindings that build the live database queries, messaging,
// published event, notification, settings and function providers.
fun Scope.JoinedAnalyticsQueriesProvider(params: ParametersHolder): JoinedAnalyticsQueries =
    get<LiveDatabase>(named("live")).joinedAnalyticsQueries

/**
 * Every query provider takes its queries from the database bound under the "live" qualifier, not
 * from an unqualified LiveDatabase.
 */
fun Scope.EventStatsQueriesProvider(params: ParametersHolder): EventStatsQueries =
    get<LiveDatabase>(named("live")).eventStatsQueries

fun Scope.PendingEventStatsQueriesProvider(params: ParametersHolder): PendingEventStatsQueries =
    get<LiveDatabase>(named("live")).pendingEventStatsQueries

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

fun Scope.PublishedEventLocalSourceProvider(params: ParametersHolder): PublishedEventLocalApi =
    PublishedEventLocalSource(
        queries = get(),
        logger = get()
    )

/**
 * Returns the functions instance of the default Firebase app.
 */
fun Scope.FirebaseFunctionsProvider(params: ParametersHolder): FirebaseFunctions = Firebase.functions

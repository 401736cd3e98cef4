/*
 * Builds the app's event, subscription topic and analytics objects for Koin, each function taking
 * the resolving scope and call parameters and returning one instance. Almost every constructor
 * argument comes from scope.get with no qualifier, so it is matched only by the parameter's
 * declared type, and a missing binding shows up when the builder runs, not at compile time. The
 * two query builders read from the database registered under the live content source qualifier.
 * The event info view model alone reads call parameters, taking its open type and then a Boolean
 * by position, so callers must pass them in that order.
 */
package di

import com.evdevio.database.LiveDatabase
import com.evdevio.database.MyEventsQueries
import com.evdevio.database.SubscriptionTopicQueries
import data.analytics.AnalyticsLocalApi
import data.analytics.AnalyticsLocalSource
import data.analytics.AnalyticsRemoteApi
import data.analytics.AnalyticsRemoteSource
import data.analytics.AnalyticsRepository
import data.analytics.AnalyticsRepositoryApi
import data.myevents.MyEventLocalApi
import data.myevents.MyEventLocalSource
import data.myevents.MyEventRepository
import data.myevents.MyEventRepositoryApi
import data.subscriptiontopics.SubscriptionTopicsLocalApi
import data.subscriptiontopics.SubscriptionTopicsLocalSource
import data.subscriptiontopics.SubscriptionTopicsRepository
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ui.screens.eventinfo.EventInfoOpenType
import ui.screens.eventinfo.EventInfoViewModel
import ui.screens.myevents.MyEventViewModel
import ui.screens.searchevents.SearchEventViewModel

// Koin factory and single builders for the event info, my events, search and analytics
// components, together with their repositories, local sources and queries.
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

/**
 * The topic helper comes from a direct createSubscriptionTopicHelper call rather than from the
 * scope, so any Koin binding for that helper's type is not used here.
 */
fun createSubscriptionTopicsRepositoryApi(scope: Scope, params: ParametersHolder):
    SubscriptionTopicsRepositoryApi= SubscriptionTopicsRepository (
		subscriptionTopicsLocalApi = scope.get(
            qualifier = null,
            parameters = null
        ),
        subscriptionTopicsHelper = createSubscriptionTopicHelper(),
        logger = scope.get(qualifier = null, parameters = null),
        settings = scope.get(qualifier = null, parameters = null)
	)

/**
 * Named arguments keep this wiring correct even if the source's constructor reorders logger and
 * db, since each value still goes to its parameter by name and is resolved by that parameter's
 * type.
 */
fun createSubscriptionTopicsLocalApi(scope: Scope, params: ParametersHolder):
    SubscriptionTopicsLocalApi =
        SubscriptionTopicsLocalSource(
            logger = scope.get(qualifier = null, parameters = null),
            db = scope.get(qualifier = null, parameters = null)
        )

/**
 * Asks for the LiveDatabase under the ContentSource.Live qualifier; an unqualified get would look
 * for an unqualified binding instead and would not find one registered only under the name.
 */
fun createSubscriptionTopicQueries(scope: Scope, params: ParametersHolder):
    SubscriptionTopicQueries =
        scope.get<LiveDatabase>(qualifier = named(ContentSource.Live.named), parameters = null).subscriptionTopicQueries

/**
 * Returned as the MyEventRepositoryApi interface, so consumers that resolve by that type receive
 * this repository.
 */
fun createMyEventRepositoryApi(scope: Scope, params: ParametersHolder):
    MyEventRepositoryApi = MyEventRepository(
        local = scope.get(qualifier = null, parameters = null),
        logger = scope.get(qualifier = null, parameters = null),
        settings = scope.get(qualifier = null, parameters = null)
    )

/**
 * The dao argument is resolved by type alone, so a binding for that type must already be
 * registered in the scope.
 */
fun createMyEventLocalApi(scope: Scope, params: ParametersHolder):
    MyEventLocalApi = MyEventLocalSource(
        dao = scope.get(qualifier = null, parameters = null),
        logger = scope.get(qualifier = null, parameters = null),
        settings = scope.get(qualifier = null, parameters = null)
    )

/**
 * Uses the same qualified LiveDatabase lookup as createSubscriptionTopicQueries, so both query
 * objects come from whatever instance Koin returns for that name.
 */
fun createMyEventsQueries(scope: Scope, params: ParametersHolder):
    MyEventsQueries = scope.get<LiveDatabase>(qualifier = named(ContentSource.Live.named), parameters = null).myEventsQueries

/**
 * All four arguments are matched by type, so logger and analyticsLogger would receive the same
 * binding if their parameter types were the same.
 */
fun createMyEventViewModel(scope: Scope, params: ParametersHolder):
    MyEventViewModel =
        MyEventViewModel(
            myEventsRepository = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null),
            subscriptionTopicsRepository = scope.get(qualifier = null, parameters = null),
            analyticsLogger = scope.get(qualifier = null, parameters = null)
        )

fun createSearchEventViewModel(scope: Scope, params: ParametersHolder):
    SearchEventViewModel {
        // osPlatform comes from the scope, so any platform-dependent behaviour follows whichever
        // platform binding is registered.
        return SearchEventViewModel(
            settings = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null),
            eventRepository = scope.get(qualifier = null, parameters = null),
            myEventsRepository = scope.get(qualifier = null, parameters = null),
            osPlatform = scope.get(qualifier = null, parameters = null),
        )
    }

fun createAnalyticsRepositoryApi(scope: Scope, params: ParametersHolder):
    AnalyticsRepositoryApi = AnalyticsRepository(
        local = scope.get(qualifier = null, parameters = null),
        remote = scope.get(qualifier = null, parameters = null),
        settings = scope.get(qualifier = null, parameters = null),
        osPlatform = scope.get(qualifier = null, parameters = null),
        logger=scope.get(qualifier = null, parameters = null),
        timeProvider = scope.get(qualifier = null, parameters = null),
    )

/**
 * Each of the three DAO arguments is resolved by its own parameter type; two sharing a type would
 * get the same binding.
 */
fun createAnalyticsLocalApi(scope: Scope, params: ParametersHolder):
    AnalyticsLocalApi = AnalyticsLocalSource(
        daoJoined = scope.get(qualifier = null, parameters = null),
        daoStats = scope.get(qualifier = null, parameters = null),
        daoPendingStats = scope.get(qualifier = null, parameters = null),
        logger = scope.get(qualifier = null, parameters = null),
    )

/**
 * Picks the join endpoint by comparing firebaseProjectId with the production id or empty; any
 * other value, for example a development project id, selects the dev host.
 */
fun createAnalyticsRemoteApi(scope: Scope, params: ParametersHolder):
    AnalyticsRemoteApi {
        // An empty project id is treated as production
        val url = if (firebaseProjectId == "your-prod-project-id" || firebaseProjectId == "") {
           "https://api.festival-app.example/analytics/v1/joins/submit"
        } else {
            "https://api-dev.festival-app.example/analytics/v1/joins/submit"
        }
        // Uses the same test as url, so the usage endpoint always points at the same environment
        // as the join endpoint.
        val usageUrl =
            if (firebaseProjectId == "your-prod-project-id" || firebaseProjectId == "") {
                "https://api.festival-app.example/analytics/v1/usage/submit"
            } else {
                "https://api-dev.festival-app.example/analytics/v1/usage/submit"
            }
        // Both chosen endpoints pass through backendUrl before reaching the source, which also
        // gets its functions client and HTTP client from the scope.
        return AnalyticsRemoteSource(
            functions = scope.get(qualifier = null, parameters = null),
            httpClient = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null),
            logJoinUrl = backendUrl(url),
            logUsageEventUrl = backendUrl(usageUrl),
        )
    }

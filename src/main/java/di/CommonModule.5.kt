/*
 * Builds the Koin module that supplies database query objects, Firebase services and platform
 * helpers. Three named LiveDatabase singletons ("live", "Draft", "Demo") each run
 * DatabaseMigrations on their own driver before the database object is built. Query factories that
 * take a ContentSource pick one of these databases by its named value; the factories without a
 * parameter use the live one. AccountLocalSource is put together from these factories, passing its
 * ContentSource on to them.
 */
package di

import coil3.PlatformContext
import com.russhwolf.settings.Settings
import com.evdevio.database.AccountQueries
import com.evdevio.database.AlarmQueries
import com.evdevio.database.ArtistQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.FavoritePerformanceQueries
import com.evdevio.database.LiveDatabase
import com.evdevio.database.NotificationMessageQueries
import com.evdevio.database.PublishedEventsQueries
import com.evdevio.database.SeenPerformanceQueries
import com.evdevio.database.YearDataQueries
import data.DatabaseMigrations
import data.account.AccountLocalApi
import data.account.AccountLocalSource
import data.account.AccountRemoteApi
import data.account.AccountRemoteSource
import data.festivalexport.FestivalExportRemoteSource
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import io.github.vinceglb.filekit.FileKit
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ui.screens.draftSchedule.importexport.ScheduleImportExporter

val commonModule = module {
    // A Demo source takes account queries from its own database. Any other source, Draft included,
    // gets the AccountQueries factory, which always reads "live". currentVersionStateQueries gets
    // the parameter too, but its factory ignores it and uses Live.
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
    // Each resolution builds a new AccountRemoteSource, but the Firestore and MultiLogger it
    // receives are this module's shared singletons.
    factory<AccountRemoteApi> {
        AccountRemoteSource(
            auth = get<FirebaseAuth>(),
            firestore = get<FirebaseFirestore>(),
            logger = get<MultiLogger>(),
            exportSource = get<FestivalExportRemoteSource>(),
            functions = get<FirebaseFunctions>()
        )
    }
    // Callers must pass a ContentSource through parametersOf. Its named value becomes the
    // qualifier, so it has to match one of the registered database names.
    factory<FavoritePerformanceQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).favoritePerformanceQueries
    }
    factory<ArtistQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).artistQueries
    }
    // This factory takes no parameter, so alarms always come from the "live" database.
    factory<AlarmQueries> {
        get<LiveDatabase>(named("live")).alarmQueries
    }
    factory<YearDataQueries> { (contentSource: ContentSource) ->
        get<LiveDatabase>(named(contentSource.named)).yearDataQueries
    }
    factory<SeenPerformanceQueries> {
        get<LiveDatabase>(named("live")).seenPerformanceQueries
    }
    factory<AccountQueries> {
        get<LiveDatabase>(named("live")).accountQueries
    }
    factory<PublishedEventsQueries> {
        get<LiveDatabase>(named("live")).publishedEventsQueries
    }
    // The migration runs before LiveDatabase wraps the driver, so the schema is current before any
    // query runs. Because this is a single, that happens once per Koin container.
    single (named("live")){
        val databaseVersionKey = "databaseVersionLive"
        val liveSqlDriver = createSqlDriver()
        DatabaseMigrations.databaseMigration(
            databaseVersionKey = databaseVersionKey,
            sqlDriver = liveSqlDriver,
            settings = get(),
            logger = get()
        )
        LiveDatabase(liveSqlDriver)
    }
    single(named("Draft")){
        // Each database stores its version under its own settings key, so the three migrate
        // independently.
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
    single (named("Demo")){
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
    // Offline persistence is turned off once here, before any consumer can get the instance.
    single<FirebaseFirestore> {
        val firestore = Firebase.firestore
        firestore.setSettings(persistenceEnabled = false)
        firestore
    }
    single<MultiLogger> {
        createLogger()
    }
    single<ScheduleChangeNotifier> {
        CreateScheduleChangeNotifier()
    }
    single<OpenOSSettings> {
        createOpenSettings()
    }
    // Because this is a single, the context from the first resolution is kept, and any context
    // passed later is ignored.
    single<BatteryOptimizedChecker> { (context: PlatformContext) ->
        createBatteryOptimizerChecker(context = context)
    }
    factory<NotificationMessageQueries> {
        // This is fixed to the Live source rather than taken from a parameter, so notifications
        // never come from Draft or Demo.
        get<LiveDatabase>(named(ContentSource.Live.named)).notificationMessageQueries
    }
    factory<CurrentVersionStateQueries> {
        get<LiveDatabase>(named(ContentSource.Live.named)).currentVersionStateQueries
    }
    // Each request gets a new exporter built around the FileKit object.
    factory<ScheduleImportExporter> {
        ScheduleImportExporter(fileKit = FileKit)
    }

}

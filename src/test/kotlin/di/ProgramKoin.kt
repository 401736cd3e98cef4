package di

import com.russhwolf.settings.Settings
import data.local.TestDatabase
import data.remote.RemoteTestBackend
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The program's Koin module started as main() starts it; only where its data lives differs: the backend stand-in
 * on a temp folder, databases in temp files and fresh preferences (the grid's own, read from the program's preferences
 * node, are cleared; the build keeps the tests' preferences under target/).
 */
class ProgramKoin {
    val server = RemoteTestBackend()
    init {
        createSettings().clear()
    }
    private val databases = listOf(ContentSource.Live, ContentSource.Draft, ContentSource.Demo).associateWith { TestDatabase() }
    val settings: Settings = databases.getValue(ContentSource.Live).settings

    val koin: Koin = startKoin {
        allowOverride(true)
        modules(commonModule, module {
            single<Settings> { settings }
            databases.forEach { (source, database) -> single(named(source.named)) { database.db } }
            single<FirebaseFirestore> { server.firestore }
            factory<FirebaseAuth> { server.auth }
            factory<FirebaseFunctions> { server.functions }
        })
    }.koin

    /**
     * The databases are left to the garbage collector: a screen's model, cancelled as its screen left the
     * composition, may still be finishing a query.
     */
    fun stop() {
        stopKoin()
        server.stop()
    }
}

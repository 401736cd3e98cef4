package di

import coil3.PlatformContext
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import dev.gitlive.firebase.analytics.FirebaseAnalytics
import java.nio.file.Files
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The program's merged Koin module builds every definition it holds, with the parameters its callers pass. */
class CommonModuleTest {
    private val node = Preferences.userRoot().node("commonModuleTest-${System.nanoTime()}")

    init {
        System.setProperty("backend.data", Files.createTempDirectory("koin-backend").toString())
    }

    @AfterTest
    fun cleanUp() = node.removeNode()

    private fun koin(): Koin = koinApplication {
        allowOverride(true)
        modules(commonModule, module { single<Settings> { PreferencesSettings(node) } })
    }.koin

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = koin()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val unresolved = definitions.filter { definition ->
            val parameters = when (definition.primaryType) {
                BatteryOptimizedChecker::class -> parametersOf(PlatformContext.INSTANCE)
                else -> parametersOf(ContentSource.Live)
            }
            runCatching {
                if (definition.primaryType == FirebaseAnalytics::class) {
                    assertNull(koin.getOrNull<FirebaseAnalytics>(), "desktop has no analytics instance")
                } else {
                    assertNotNull(koin.get<Any>(definition.primaryType, definition.qualifier) { parameters })
                }
            }.onFailure { println("${definition.primaryType.simpleName}: $it") }.isFailure
        }
        assertEquals(emptyList(), unresolved.map { it.primaryType.simpleName })
    }

    @Test
    fun contentSourcesReachTheirOwnDatabases() {
        val koin = koin()
        val databases = listOf(ContentSource.Live, ContentSource.Draft, ContentSource.Demo).map {
            koin.get<com.evdevio.database.LiveDatabase>(org.koin.core.qualifier.named(it.named))
        }
        assertEquals(3, databases.distinct().size)
        listOf(ContentSource.Draft, ContentSource.Demo).forEach { source ->
            assertNotNull(koin.get<data.account.AccountRepositoryApi> { parametersOf(source) })
            assertNotNull(koin.get<data.artist.ArtistRepositoryApi> { parametersOf(source) })
        }
    }
}

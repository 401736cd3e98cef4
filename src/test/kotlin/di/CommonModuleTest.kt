/*
 * Builds commonModule in its own Koin application, separate from the global context, with only
 * Settings replaced by a throwaway preferences node. The first test resolves every registered
 * definition and collects failures instead of stopping at the first one, so a single run lists
 * every type that cannot be built. View models that take parameters get the sets their callers
 * pass, and every other definition gets ContentSource.Live. The second test checks that the Live,
 * Draft and Demo sources each get their own database, and that the Draft and Demo repositories
 * resolve.
 */
package di

import coil3.PlatformContext
import common.states.DarkModeState
import data.account.model.Account
import data.account.model.YearData
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import ui.screens.accountoverview.AccountViewModel
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.eventinfo.EventInfoOpenType
import ui.screens.eventinfo.EventInfoViewModel
import ui.screens.eventnotificationscreen.EventNotificationViewModel
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsViewModel
import ui.screens.grid.GridViewModel
import ui.screens.home.HomeViewModel
import ui.screens.messageguests.EventLookupData
import ui.screens.settings.SettingsViewModel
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
    /**
     * The nanoTime suffix gives each test instance its own node. cleanUp deletes it after each
     * test.
     */
    private val node = Preferences.userRoot().node("commonModuleTest-${System.nanoTime()}")

    init {
        // Set in init, before koin() is first called, so backend.data points at a fresh temp
        // folder for the module's definitions.
        System.setProperty("backend.data", Files.createTempDirectory("koin-backend").toString())
    }

    @AfterTest
    fun cleanUp() = node.removeNode()

    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0)), zoneId = TimeZone.UTC, stageList = emptyList(),
    )
    private val account = Account("acc-1", "Lakeside Fest", emptyList(), isCommunityEvent = false)
    private val lookup = EventLookupData("Lakeside Fest", "acc-1", "fest-2031", "UTC", false, false)

    /**
     * koinApplication rather than startKoin, so nothing is registered globally. allowOverride lets
     * the Settings definition below replace the module's own.
     */
    private fun koin(): Koin = koinApplication {
        allowOverride(true)
        modules(commonModule, module { single<Settings> { PreferencesSettings(node) } })
    }.koin

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = koin()
        // distinct keeps one entry per definition, because a definition can appear under more than
        // one registry key.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val unresolved = definitions.filter { definition ->
            val parameters = when (definition.primaryType) {
                // These parameter sets match what the callers pass. A wrong count or type would
                // make that definition's resolve fail and be listed.
                BatteryOptimizedChecker::class -> parametersOf(PlatformContext.INSTANCE)
                // The grid's parameters are a Float and an Int.
                GridViewModel::class -> parametersOf(1f, 3)
                AccountViewModel::class -> parametersOf(AppMode.Demo, PlatformContext.INSTANCE)
                EventInfoViewModel::class -> parametersOf(EventInfoOpenType.QRCode("acc-1", "fest-2031"), false)
                EventNotificationViewModel::class -> parametersOf(lookup, false, true)
                EventNotificationSettingsViewModel::class -> parametersOf(lookup)
                SettingsViewModel::class -> parametersOf(DarkModeState.System, yearData)
                DraftViewModel::class -> parametersOf(account, yearData, DirectToPublishingType.NotPublishing, true, PlatformContext.INSTANCE)
                HomeViewModel::class -> parametersOf(DarkModeState.System, ContentSource.Live, false)
                else -> parametersOf(ContentSource.Live)
            }
            // runCatching turns a failed resolve or assertion into a failure result. The failure
            // is printed with its type name and the definition is kept in unresolved.
            runCatching {
                if (definition.primaryType == FirebaseAnalytics::class) {
                    // FirebaseAnalytics is the one definition expected to resolve to null rather
                    // than to an instance.
                    assertNull(koin.getOrNull<FirebaseAnalytics>(), "desktop has no analytics instance")
                } else {
                    assertNotNull(koin.get<Any>(definition.primaryType, definition.qualifier) { parameters })
                }
            }.onFailure { println("${definition.primaryType.simpleName}: $it") }.isFailure
        }
        // The unresolved list is compared by simple names, so a failure lists the types that did
        // not build.
        assertEquals(emptyList(), unresolved.map { it.primaryType.simpleName })
    }

    @Test
    fun contentSourcesReachTheirOwnDatabases() {
        val koin = koin()
        val databases = listOf(ContentSource.Live, ContentSource.Draft, ContentSource.Demo).map {
            // Each source's database is registered under the qualifier named(source.named).
            koin.get<com.evdevio.database.LiveDatabase>(org.koin.core.qualifier.named(it.named))
        }
        // Three distinct instances means no two sources share a database.
        assertEquals(3, databases.distinct().size)
        // Live repositories are already covered by the first test's default parameter, so only
        // Draft and Demo are resolved here.
        listOf(ContentSource.Draft, ContentSource.Demo).forEach { source ->
            assertNotNull(koin.get<data.account.AccountRepositoryApi> { parametersOf(source) })
            assertNotNull(koin.get<data.artist.ArtistRepositoryApi> { parametersOf(source) })
        }
    }
}

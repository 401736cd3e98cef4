/*
 * Drives the attendee view models end to end against the in-process server that ProgramKoin
 * starts. Each test seeds data first: published events go into the server's document store, and
 * joined events go through the my-events repository. It then resolves a view model from the Koin
 * graph and waits on that view model's state flow for a target state before acting again.
 * Assertions read back through the same repositories and the settings store, so they check what a
 * view model wrote as well as what it showed. The program is a field, so each test instance builds
 * its own, and stop tears it down after the test.
 */
package ui.attendee

import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.publishedevents.models.PublishedEvent
import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicType
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
import di.ProgramKoin
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import org.koin.core.parameter.parametersOf
import ui.screens.eventinfo.EventInfoOpenType
import ui.screens.eventinfo.EventInfoUiState
import ui.screens.eventinfo.EventInfoViewModel
import ui.screens.myevents.MyEventUiState
import ui.screens.myevents.MyEventViewModel
import ui.screens.searchevents.OpenSearchEventType
import ui.screens.searchevents.SearchEventUiState
import ui.screens.searchevents.SearchEventViewModel
import ui.screens.searchevents.SearchQueryState
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Find, join and remove an event through the attendee's view models as the program's Koin module builds them. */
class AttendeeViewModelsTest {
    /**
     * The server, settings and both repositories come from this one program, so the test and the
     * view models it builds share one backend and one settings store.
     */
    private val program = ProgramKoin()
    private val server = program.server
    private val settings = program.settings
    private val myEvents = program.koin.get<MyEventRepositoryApi>()
    private val topics = program.koin.get<SubscriptionTopicsRepositoryApi>()

    /**
     * Base event that tests vary with copy (another account or event id, past dates, a higher
     * versionCode); the upgrade test raises its versionCode of 3 to 4.
     */
    private val event = PublishedEvent(
        accountId = "acc-1", accountName = "Lakeside Fest", accountNameSearchField = "lakeside fest",
        searchList = listOf("lakeside", "lake", "fest"), eventId = "fest-2031", ownerId = "owner-1", imageUrl = "",
        startDate = LocalDate(2031, 7, 4), endDate = LocalDate(2031, 7, 5), bannerUrl = "", versionCode = 3,
        about = "By the lake", shortLocation = "Lakeside", websiteUrl = "", socialList = emptyList(),
        sponsorImageUrl = null, sponsorClickUrl = null, isCommunityEvent = false,
    )

    /**
     * Suspends until the flow holds a value passing the predicate. Because a StateFlow replays its
     * current value, a state that is already present matches at once. After ten seconds it fails
     * with a timeout instead of hanging the test.
     */
    private suspend fun <T> StateFlow<T>.awaitValue(predicate: (T) -> Boolean): T = withTimeout(10_000) { first(predicate) }

    /**
     * Each event is written to a document keyed by its accountId, so two events with the same
     * accountId would overwrite each other; the search test gives its second event acc-2 for that
     * reason.
     */
    private suspend fun publish(vararg events: PublishedEvent) = events.forEach {
        server.firestore.collection("publishedEvents").document(it.accountId).set(it.mapToFirestore())
    }

    private fun searchViewModel() = program.koin.get<SearchEventViewModel>()

    /**
     * The open type and notification flag go in as Koin parameters in this order. Notifications
     * default to enabled, which the join test relies on when it counts subscribed topics.
     */
    private fun eventInfoViewModel(openType: EventInfoOpenType, isNotificationsEnabled: Boolean = true) =
        program.koin.get<EventInfoViewModel> { parametersOf(openType, isNotificationsEnabled) }

    /**
     * Runs after every test so the server and the Koin graph do not carry over into the next one.
     */
    @AfterTest
    fun stop() = program.stop()

    @Test
    fun searchFindsAPublishedEvent(): Unit = runBlocking {
        // Two events under different accounts, so both documents survive and the default list can
        // be checked for both ids.
        publish(event, event.copy(accountId = "acc-2", accountName = "Hill Jam", searchList = listOf("hill", "jam"), eventId = "jam-2031"))
        val viewModel = searchViewModel()
        // Waits for the completed default search, made before any text is typed; the predicate
        // skips states whose query is not yet complete.
        val defaults = viewModel.searchEventUiStateFlow.awaitValue {
            it is SearchEventUiState.SearchResults && it.searchQueryState is SearchQueryState.SearchComplete
        } as SearchEventUiState.SearchResults
        assertEquals(setOf("fest-2031", "jam-2031"), defaults.searchResult.map { it.publishedEvent.eventId }.toSet())

        viewModel.searchTextChanged("Lake", emptyList())
        // Requiring searchQuery == "Lake" keeps the completed default result from being taken for
        // this one.
        val found = viewModel.searchEventUiStateFlow.awaitValue {
            it is SearchEventUiState.SearchResults && it.searchQuery == "Lake" && it.searchQueryState is SearchQueryState.SearchComplete
        } as SearchEventUiState.SearchResults
        // isMyEvent is false because nothing was joined in this test.
        assertEquals(listOf("fest-2031" to false), found.searchResult.map { it.publishedEvent.eventId to it.isMyEvent })

        // A new event opens as info to join.
        viewModel.eventSelected(found, found.searchResult.single())
        // Read directly rather than awaited: eventSelected is expected to set SelectedSearchResult
        // before it returns.
        val selected = viewModel.searchEventUiStateFlow.value
        assertIs<SearchEventUiState.SelectedSearchResult>(selected)
        assertEquals(OpenSearchEventType.Info, selected.openSearchEventType)
        // Acknowledging the selection is expected to restore exactly the results state that was
        // passed to eventSelected.
        viewModel.searchResultSelectedCompleted(selected)
        assertEquals(found, viewModel.searchEventUiStateFlow.value)
    }

    @Test
    fun aJoinedEventFoundAgainOpensItsScheduleAsTheActiveEvent(): Unit = runBlocking {
        publish(event)
        // Joined before the view model is built, so its very first search already marks the event
        // as the user's own.
        myEvents.addToMyEvents(event)
        val viewModel = searchViewModel()
        val defaults = viewModel.searchEventUiStateFlow.awaitValue {
            it is SearchEventUiState.SearchResults && it.searchQueryState is SearchQueryState.SearchComplete
        } as SearchEventUiState.SearchResults
        assertTrue(defaults.searchResult.single().isMyEvent)

        // With a joined event as the only result, pressing done is expected to open its schedule
        // rather than its info and to store its account under activeAccount.
        viewModel.keyboardDonePressed(defaults)
        val selected = viewModel.searchEventUiStateFlow.awaitValue { it is SearchEventUiState.SelectedSearchResult }
        assertEquals(OpenSearchEventType.Schedule, (selected as SearchEventUiState.SelectedSearchResult).openSearchEventType)
        assertEquals("acc-1", settings.getStringOrNull("activeAccount"))
    }

    @Test
    fun withoutTheServerTheKeptDefaultListShows(): Unit = runBlocking {
        publish(event)
        val first = searchViewModel()
        first.searchEventUiStateFlow.awaitValue {
            it is SearchEventUiState.SearchResults && it.searchQueryState is SearchQueryState.SearchComplete
        }
        // Once the server is stopped, the second view model can only show the list kept from the
        // first view model's search.
        server.stop()
        val offline = searchViewModel().searchEventUiStateFlow.awaitValue {
            it is SearchEventUiState.SearchResults && it.searchQueryState is SearchQueryState.SearchComplete
        } as SearchEventUiState.SearchResults
        assertEquals(listOf("fest-2031"), offline.searchResult.map { it.publishedEvent.eventId })
    }

    @Test
    fun joiningAddsTheEventToMyEventsAndMakesItActive(): Unit = runBlocking {
        // Opened from a search result, so the event is handed over directly and nothing needs to
        // be published first.
        val viewModel = eventInfoViewModel(EventInfoOpenType.SearchResult(event))
        val loaded = viewModel.eventInfoUiStateFlow.awaitValue { it is EventInfoUiState.Loaded } as EventInfoUiState.Loaded

        // Joining is expected to add the event to my events, store both the account and event
        // keys, and, with pushNotificationsOn true, subscribe four topics for the event.
        viewModel.openEventClicked(loaded.publishedEvent, pushNotificationsOn = true)
        viewModel.eventInfoUiStateFlow.awaitValue { it is EventInfoUiState.Selected }

        assertEquals(listOf("fest-2031"), (myEvents.getMyEventList() as ResultOf.Success).result.map { it.eventId })
        assertEquals("acc-1", settings.getStringOrNull("activeAccount"))
        assertEquals("fest-2031", settings.getStringOrNull("activeEventSelectedKey"))
        assertEquals(4, topics.getSubscriptionTopicList("fest-2031").size)
    }

    @Test
    fun joiningWithoutPushNotificationsSubscribesNoTopics(): Unit = runBlocking {
        // With notifications off, Loaded reports Disabled, and joining with pushNotificationsOn
        // false leaves the event's topic list empty.
        val viewModel = eventInfoViewModel(EventInfoOpenType.SearchResult(event), isNotificationsEnabled = false)
        val loaded = viewModel.eventInfoUiStateFlow.awaitValue { it is EventInfoUiState.Loaded } as EventInfoUiState.Loaded
        assertEquals(common.states.EnabledState.Disabled, loaded.isAppNotificationsEnabled)

        viewModel.openEventClicked(loaded.publishedEvent, pushNotificationsOn = false)
        viewModel.eventInfoUiStateFlow.awaitValue { it is EventInfoUiState.Selected }
        assertTrue(topics.getSubscriptionTopicList("fest-2031").isEmpty())
    }

    @Test
    fun aQrCodeLooksTheEventUpByItsAccount(): Unit = runBlocking {
        publish(event)
        // A QR code carries only account and event ids, so the event must be published first; the
        // loaded event must then equal the published one field for field.
        val viewModel = eventInfoViewModel(EventInfoOpenType.QRCode("acc-1", "fest-2031"))
        val loaded = viewModel.eventInfoUiStateFlow.awaitValue { it is EventInfoUiState.Loaded } as EventInfoUiState.Loaded
        assertEquals(event, loaded.publishedEvent)
    }

    @Test
    fun anEventForANewerAppRequiresAnUpgrade(): Unit = runBlocking {
        // The predicate accepts any state past Loading, so a wrong outcome fails the type check
        // instead of timing out.
        val viewModel = eventInfoViewModel(EventInfoOpenType.SearchResult(event.copy(versionCode = 4)))
        assertIs<EventInfoUiState.UpgradeRequired>(viewModel.eventInfoUiStateFlow.awaitValue { it !is EventInfoUiState.Loading })
    }

    @Test
    fun removingAJoinedEventAfterTheDialog(): Unit = runBlocking {
        // Same account but past dates, so this event is expected under pastEvents while the base
        // event stays under currentEvents.
        val past = event.copy(eventId = "fest-2020", startDate = LocalDate(2020, 7, 4), endDate = LocalDate(2020, 7, 5))
        myEvents.addToMyEvents(event)
        myEvents.addToMyEvents(past)
        // One General topic is subscribed so the test can later check that removing the event
        // clears it.
        topics.subscribeToTopic(event.accountId, SubscriptionTopic(SubscriptionTopicType.General, event.eventId))
        val viewModel = program.koin.get<MyEventViewModel>()

        viewModel.loadMyEvents()
        val loaded = viewModel.myEventUiStateFlow.awaitValue { it is MyEventUiState.EventsLoaded } as MyEventUiState.EventsLoaded
        assertEquals(listOf("fest-2031"), loaded.currentEvents.map { it.eventId })
        assertEquals(listOf("fest-2020"), loaded.pastEvents.map { it.eventId })

        val joined = loaded.currentEvents.single()
        // A delete click only opens the dialog: the pending event sits in
        // showDeleteDialogStateFlow until confirmation sets it back to null.
        viewModel.onEventDeleteClicked(joined)
        assertEquals(joined, viewModel.showDeleteDialogStateFlow.value)
        viewModel.removeEventConfirmed(joined)
        assertNull(viewModel.showDeleteDialogStateFlow.value)
        val afterRemove = viewModel.myEventUiStateFlow.awaitValue {
            it is MyEventUiState.EventsLoaded && it.currentEvents.isEmpty()
        } as MyEventUiState.EventsLoaded
        assertEquals(listOf("fest-2020"), afterRemove.pastEvents.map { it.eventId })
        assertTrue(topics.getSubscriptionTopicList(event.eventId).isEmpty())

        // Removing the last remaining event is expected to give NoResultsFound rather than an
        // empty EventsLoaded.
        viewModel.removeEventConfirmed(afterRemove.pastEvents.single())
        viewModel.myEventUiStateFlow.awaitValue { it is MyEventUiState.NoResultsFound }
    }

    @Test
    fun openingAJoinedEventMakesItActive(): Unit = runBlocking {
        myEvents.addToMyEvents(event)
        val viewModel = program.koin.get<MyEventViewModel>()
        viewModel.loadMyEvents()
        val loaded = viewModel.myEventUiStateFlow.awaitValue { it is MyEventUiState.EventsLoaded } as MyEventUiState.EventsLoaded
        // Clicking a joined event is expected to select it and store its accountId under
        // activeAccount.
        viewModel.onEventClicked(loaded.currentEvents.single())
        viewModel.myEventUiStateFlow.awaitValue { it is MyEventUiState.EventSelected }
        assertEquals("acc-1", settings.getStringOrNull("activeAccount"))
    }
}

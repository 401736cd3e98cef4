/*
 * Round-trip tests of the local sources for alarms, messages, my events, analytics, seen marks,
 * subscription topics and published events. All of them use one TestDatabase fixture and its
 * settings and logger.
 */
package data.local

import data.account.ResultOf
import data.alarms.AlarmLocalSource
import data.alarms.model.AlarmPerformance
import data.analytics.AnalyticsLocalSource
import data.analytics.models.EventStats
import data.analytics.models.JoinRow
import data.analytics.models.PendingEventStat
import data.messaging.MessagingLocalSource
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageTypes
import data.myevents.MyEventLocalSource
import data.publishedevents.PublishedEventLocalSource
import data.publishedevents.models.PublishedEvent
import data.seen.SeenLocalSource
import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicType
import data.subscriptiontopics.SubscriptionTopicsLocalSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LocalSourcesTest {
    private val t = TestDatabase()

    @AfterTest
    fun close() = t.close()

    @Test
    fun `alarms round-trip, get the notified flag and are removed by id`() = runBlocking {
        val source = AlarmLocalSource(t.db.alarmQueries)
        val alarm = AlarmPerformance("p1", "Artist", "Main", "#ff0000", 1_000L, 2_000L, "Europe/Berlin")
        source.addAlarm(alarm)
        // The list upserts: p2 is added, and a second p1 with stage "Tent" replaces the first p1.
        source.updateAlarmList(listOf(alarm.copy(performanceId = "p2"), alarm.copy(stageName = "Tent")))

        assertEquals(alarm.copy(stageName = "Tent"), source.getAlarm("p1"))
        assertEquals(setOf("p1", "p2"), source.getAlarmListFlow().first().map { it.performanceId }.toSet())

        // Only the given alarm's notified flag is set; p2 stays false.
        source.updateAlarmNotified(alarm)
        assertTrue(source.getAlarm("p1")!!.isNotified)
        assertEquals(false, source.getAlarm("p2")!!.isNotified)

        source.removeAlarm("p2")
        assertNull(source.getAlarm("p2"))
        assertEquals(listOf("p1"), source.getAlarmList().map { it.performanceId })
    }

    @Test
    fun `messages round-trip per event newest first, and the last message seen defaults to 1900`() = runBlocking {
        val source = MessagingLocalSource(t.db.notificationMessageQueries, t.settings, t.logger)
        fun message(id: String, event: String, day: Int) = NotificationMessage(
            id, event, "Subject $id", "Body", "", LocalDateTime(2024, 5, day, 10, 0), null, NotificationMessageTypes.General
        )
        // m3 belongs to E2, so it is left out of the E1 list.
        source.addMessageList(listOf(message("m1", "E1", 1), message("m2", "E1", 3), message("m3", "E2", 2)))
        source.addMessage(message("m4", "E1", 2).copy(futureSendDate = LocalDateTime(2024, 6, 1, 8, 30)))

        val list = source.getMessageList("E1")
        // Newest first by date: m2 (3 May), then m4 (2 May), then m1 (1 May).
        assertEquals(listOf("m2", "m4", "m1"), list.map { it.id })
        // The optional futureSendDate is expected to survive the round trip.
        assertEquals(message("m4", "E1", 2).copy(futureSendDate = LocalDateTime(2024, 6, 1, 8, 30)), list[1])

        assertEquals(LocalDateTime(1900, 1, 1, 0, 0), source.getLastMessageSeen("E1"))
        // The last-seen date is set from the message's event and date, so E2 keeps its 1900
        // default.
        source.setLastMessageSeen(list.first())
        assertEquals(LocalDateTime(2024, 5, 3, 10, 0), source.getLastMessageSeen("E1"))
        assertEquals(LocalDateTime(1900, 1, 1, 0, 0), source.getLastMessageSeen("E2"))
    }

    @Test
    fun `my events round-trip, are removed, and the active event is stored in settings`() = runBlocking {
        val source = MyEventLocalSource(t.db.myEventsQueries, t.logger, t.settings)
        val event = publishedEvent("E1", "acc1")
        // A successful add is expected to return ResultOf.Success(Unit).
        assertEquals(ResultOf.Success(Unit), source.addToMyEvents(event))

        val myEvents = (source.getMyEventList() as ResultOf.Success).result
        assertEquals(listOf("E1"), myEvents.map { it.eventId })
        // The start date, end date and image url are carried over from the published event.
        assertEquals(LocalDate(2024, 7, 1), myEvents.single().startDate)
        assertEquals(LocalDate(2024, 7, 3), myEvents.single().endDate)
        assertEquals("https://img/E1", myEvents.single().imageUrl)

        source.setActiveEvent("E1", "acc1")
        // setActiveEvent writes the event and account ids to the activeEventSelectedKey and
        // activeAccount settings.
        assertEquals("E1", t.settings.getStringOrNull("activeEventSelectedKey"))
        assertEquals("acc1", t.settings.getStringOrNull("activeAccount"))

        source.removeEvent(myEvents.single())
        assertEquals(ResultOf.Success(emptyList()), source.getMyEventList())
    }

    @Test
    fun `pending stats add up per key and are drained once, joins and usage stats round-trip`() = runBlocking {
        val source = AnalyticsLocalSource(t.db.joinedAnalyticsQueries, t.db.eventStatsQueries, t.db.pendingEventStatsQueries, t.logger)
        source.logEvent(PendingEventStat("acc", "E1", "open", 2))
        source.logEvent(PendingEventStat("acc", "E1", "open", 3))
        source.logEventList(listOf(PendingEventStat("acc", "E1", "share", 1), PendingEventStat("acc", "E1", "open", 1)))
        source.logEvent(PendingEventStat("acc", "E1", "zero", 0))
        // Worked sum: open is 2 + 3 + 1 = 6, share is 1 and zero is 0, so the count is 7.
        assertEquals(7L, source.getPendingEventCount())

        val drained = source.getPendingEventListToWrite()
        // The drain returns one summed row per key, and the zero-count key does not appear in it.
        assertEquals(setOf(PendingEventStat("acc", "E1", "open", 6), PendingEventStat("acc", "E1", "share", 1)), drained.toSet())
        assertEquals(0L, source.getPendingEventCount())
        // A second drain is empty, because the first one cleared the pending rows.
        assertEquals(emptyList(), source.getPendingEventListToWrite())

        // With no join rows, the largest bucket is 0.
        assertEquals(0L, source.getMaxHourBucket("E1"))
        source.updateJoinAnalytics("E1", "acc", listOf(JoinRow("ios", 5, 2), JoinRow("android", 7, 4)))
        // The second ios row with the same second field, 5, replaces the count 2 with 3 rather
        // than adding to it. The android row stays, so the largest second field is 7.
        source.updateJoinAnalytics("E1", "acc", listOf(JoinRow("ios", 5, 3)))
        assertEquals(7L, source.getMaxHourBucket("E1"))
        assertEquals(setOf(JoinRow("ios", 5, 3), JoinRow("android", 7, 4)), source.getJoinAnalytics("E1").toSet())

        source.setUsageAnalytics("E1", "acc", listOf(EventStats("acc", "E1", "open", "ios", 9)))
        // Setting usage for the same event and account replaces the whole earlier list.
        source.setUsageAnalytics("E1", "acc", listOf(EventStats("acc", "E1", "open", "desktop", 4)))
        assertEquals(listOf(EventStats("acc", "E1", "open", "desktop", 4)), source.getUsageAnalytics("E1", "acc"))
    }

    @Test
    fun `seen marks, subscription topics and published events round-trip`() = runBlocking {
        val seen = SeenLocalSource(t.db.seenPerformanceQueries)
        seen.addSeen("p1", "a1")
        // Adding the same seen mark twice still leaves one entry.
        seen.addSeen("p1", "a1")
        seen.addSeen("p2", "a1")
        seen.removeSeen("p2")
        assertEquals(listOf("p1"), seen.getSeenList())
        assertEquals(listOf("p1"), seen.getSeenListFlow().first())

        val topics = SubscriptionTopicsLocalSource(t.logger, t.db.subscriptionTopicQueries)
        topics.addSubscriptionTopic("acc", SubscriptionTopic(SubscriptionTopicType.Emergency, "E1"))
        topics.addSubscriptionTopic("acc", SubscriptionTopic(SubscriptionTopicType.General, "E1"))
        topics.addSubscriptionTopic("acc", SubscriptionTopic(SubscriptionTopicType.General, "E2"))
        // Removal matches both type and event: E1 General goes, while E1 Emergency and E2 General
        // remain, 2 in all.
        topics.removeSubscriptionTopic(SubscriptionTopic(SubscriptionTopicType.General, "E1"))
        assertEquals(listOf(SubscriptionTopic(SubscriptionTopicType.Emergency, "E1")), topics.getSubscriptionTopicList("E1"))
        assertEquals(2, topics.getSubscriptionTopicList().size)

        val published = PublishedEventLocalSource(t.db.publishedEventsQueries, t.logger)
        published.updatePublishedEventList(listOf(publishedEvent("E1", "acc1"), publishedEvent("E2", "acc2")))
        published.addPublishedEvent(publishedEvent("E3", "acc1"))
        assertEquals(setOf("E1", "E2", "E3"), published.getPublishedEventList().map { it.eventId }.toSet())
        assertEquals(publishedEvent("E2", "acc2"), published.getPublishedEventList().first { it.eventId == "E2" })
        // Removing by account drops E1 and E3, both under acc1.
        published.removePublishedEvents("acc1")
        assertEquals(listOf("E2"), published.getPublishedEventList().map { it.eventId })
        // updatePublishedEventList replaces the stored list; the earlier E2 is gone.
        published.updatePublishedEventList(listOf(publishedEvent("E4", "acc4")))
        assertEquals(listOf("E4"), published.getPublishedEventList().map { it.eventId })
    }

    /**
     * Urls and search fields are derived from the ids, so two events compare equal only when they
     * are the same event.
     */
    private fun publishedEvent(eventId: String, accountId: String) = PublishedEvent(
        accountId = accountId, accountName = "Name $accountId", accountNameSearchField = "name $accountId",
        searchList = listOf("name", eventId.lowercase()), eventId = eventId, ownerId = "owner", imageUrl = "https://img/$eventId",
        startDate = LocalDate(2024, 7, 1), endDate = LocalDate(2024, 7, 3), bannerUrl = "https://banner/$eventId",
        versionCode = 3, about = "About", shortLocation = "Town", websiteUrl = "https://site", socialList = listOf("https://s1"),
        sponsorImageUrl = null, sponsorClickUrl = "https://sponsor", isCommunityEvent = true
    )
}

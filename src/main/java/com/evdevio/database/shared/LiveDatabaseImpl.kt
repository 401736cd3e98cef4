/*
 * Builds the LiveDatabase implementation over one SqlDriver and defines its schema. Each query
 * group is constructed once with the shared driver, so table-change notifications from one group
 * reach listeners registered by another through that driver. The Schema creates every table with
 * IF NOT EXISTS. Its migrate runs registered AfterVersion callbacks in version order and re-runs
 * create before each one, so newly added tables exist by the time a callback's block touches them.
 */
package com.evdevio.database.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.evdevio.database.AccountQueries
import com.evdevio.database.AlarmQueries
import com.evdevio.database.ArtistQueries
import com.evdevio.database.CurrentVersionStateQueries
import com.evdevio.database.EventStatsQueries
import com.evdevio.database.FavoritePerformanceQueries
import com.evdevio.database.JoinedAnalyticsQueries
import com.evdevio.database.LiveDatabase
import com.evdevio.database.MyEventsQueries
import com.evdevio.database.NotificationMessageQueries
import com.evdevio.database.PendingEventStatsQueries
import com.evdevio.database.PublishedEventsQueries
import com.evdevio.database.SeenPerformanceQueries
import com.evdevio.database.SubscriptionTopicQueries
import com.evdevio.database.YearDataQueries
import kotlin.reflect.KClass

/**
 * Exposes the schema on the LiveDatabase class, so drivers can create or migrate the database
 * without naming the private implementation.
 */
internal val KClass<LiveDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = LiveDatabaseImpl.Schema

/**
 * This is the only way to get a LiveDatabaseImpl from outside this file, since the class is
 * private.
 */
internal fun KClass<LiveDatabase>.newInstance(driver: SqlDriver): LiveDatabase =
    LiveDatabaseImpl(driver)

/**
 * It is also a TransacterImpl over the same driver, so a transaction started here covers calls
 * made on any of the query groups.
 */
private class LiveDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), LiveDatabase {
  // Each group below is created eagerly when the database is built, and all of them share this one
  // driver.
  override val accountQueries: AccountQueries = AccountQueries(driver)

  override val alarmQueries: AlarmQueries = AlarmQueries(driver)

  override val artistQueries: ArtistQueries = ArtistQueries(driver)

  override val currentVersionStateQueries: CurrentVersionStateQueries =
      CurrentVersionStateQueries(driver)

  override val eventStatsQueries: EventStatsQueries = EventStatsQueries(driver)

  override val favoritePerformanceQueries: FavoritePerformanceQueries =
      FavoritePerformanceQueries(driver)

  override val joinedAnalyticsQueries: JoinedAnalyticsQueries = JoinedAnalyticsQueries(driver)

  override val myEventsQueries: MyEventsQueries = MyEventsQueries(driver)

  override val notificationMessageQueries: NotificationMessageQueries =
      NotificationMessageQueries(driver)

  override val pendingEventStatsQueries: PendingEventStatsQueries = PendingEventStatsQueries(driver)

  override val publishedEventsQueries: PublishedEventsQueries = PublishedEventsQueries(driver)

  override val seenPerformanceQueries: SeenPerformanceQueries = SeenPerformanceQueries(driver)

  override val subscriptionTopicQueries: SubscriptionTopicQueries = SubscriptionTopicQueries(driver)

  override val yearDataQueries: YearDataQueries = YearDataQueries(driver)

  // Drivers given this schema call create for a fresh database and migrate when the stored version
  // is older.
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * Matches the target version stamped by data.DatabaseMigrations.
     */
    override val version: Long
      get() = 12

    /**
     * Every table is created only when missing, because the destructive reset keeps the favorite,
     * seen and alarm tables and then calls create again.
     */
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The key is accountId alone, so INSERT OR REPLACE in AccountQueries overwrites an account
      // by id.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS accountLocal (
          |  accountId TEXT NOT NULL PRIMARY KEY,
          |  accountName TEXT NOT NULL,
          |  eventList TEXT NOT NULL,
          |  isCommunityEvent INTEGER NOT NULL,
          |  bannerImageUrl TEXT NOT NULL,
          |  iconImageUrl TEXT NOT NULL,
          |  websiteUrl TEXT NOT NULL,
          |  storeUrl TEXT NOT NULL,
          |  ticketUrl TEXT NOT NULL,
          |  socialList TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // With performanceId as the primary key, each performance holds at most one alarm.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS alarmPerformanceLocal (
          |  performanceId TEXT NOT NULL PRIMARY KEY,
          |  artistName TEXT NOT NULL,
          |  stageName TEXT NOT NULL,
          |  stageColor TEXT NOT NULL,
          |  alarmTimeInEpochMillis INTEGER NOT NULL,
          |  performanceTimeInEpochMillis INTEGER NOT NULL,
          |  zoneId TEXT NOT NULL,
          |  isNotified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The composite key lets the same artistId appear once per eventId.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS artistLocal (
          |  artistId TEXT NOT NULL,
          |  eventId TEXT NOT NULL,
          |  year INTEGER NOT NULL,
          |  version INTEGER NOT NULL,
          |  name TEXT NOT NULL,
          |  description TEXT,
          |  imageUrl TEXT,
          |  genreList TEXT NOT NULL,
          |  socialList TEXT NOT NULL,
          |  performanceList TEXT NOT NULL,
          |  isLatestChangeNotifiable INTEGER,
          |  width INTEGER NOT NULL,
          |  height INTEGER NOT NULL,
          |  PRIMARY KEY (artistId, eventId)
          |)
          """.trimMargin(), 0)
      // version is TEXT, while artistVersion and yearDataVersion are INTEGER.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS currentVersionStateLocal (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  source TEXT NOT NULL,
          |  eventId TEXT NOT NULL,
          |  version TEXT NOT NULL,
          |  artistVersion INTEGER NOT NULL,
          |  lastMessageSent TEXT NOT NULL,
          |  yearDataVersion INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One value is kept per account, event, statKey and platform; the same stat on another
      // platform is a separate row.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS eventStatsLocal (
          |  accountId TEXT NOT NULL,
          |  eventId TEXT NOT NULL,
          |  statKey TEXT NOT NULL,
          |  platform TEXT NOT NULL,
          |  value INTEGER NOT NULL,
          |  PRIMARY KEY (accountId, eventId, statKey, platform)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS favoritePerformanceLocal (
          |  performanceId TEXT NOT NULL PRIMARY KEY,
          |  artistId TEXT NOT NULL,
          |  rank INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Rows are counted per hourBucket, so joins for one event, account and platform are spread
      // over one row per bucket.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS joinedAnalyticsLocal (
          |  eventId TEXT NOT NULL,
          |  accountId TEXT NOT NULL,
          |  platform TEXT NOT NULL,
          |  hourBucket INTEGER NOT NULL,
          |  joins INTEGER NOT NULL,
          |  PRIMARY KEY (eventId, accountId, platform, hourBucket)
          |)
          """.trimMargin(), 0)
      // imageUrl and bannerUrl are optional here, unlike the NOT NULL imageUrl and bannerUrl of
      // publishedEventLocal.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS myEventsLocal (
          |  eventId TEXT NOT NULL PRIMARY KEY,
          |  accountId TEXT NOT NULL,
          |  accountName TEXT NOT NULL,
          |  startDate TEXT NOT NULL,
          |  endDate TEXT NOT NULL,
          |  imageUrl TEXT,
          |  bannerUrl TEXT
          |)
          """.trimMargin(), 0)
      // futureSendDate is the only nullable column, matching the one read without !! in
      // NotificationMessageQueries.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS notificationMessageLocal (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  eventId TEXT NOT NULL,
          |  subject TEXT NOT NULL,
          |  body TEXT NOT NULL,
          |  additionalContent TEXT NOT NULL,
          |  timeSent TEXT NOT NULL,
          |  futureSendDate TEXT,
          |  selectedMessageType TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Like eventStatsLocal but with no platform in the key, so there is one row per account,
      // event and statKey.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS pendingEventStatsLocal (
          |  accountId TEXT NOT NULL,
          |  eventId TEXT NOT NULL,
          |  statKey TEXT NOT NULL,
          |  value INTEGER NOT NULL,
          |  PRIMARY KEY (accountId, eventId, statKey)
          |)
          """.trimMargin(), 0)
      // Keyed by eventId alone, so there is one row per event even though accountId and ownerId
      // are also stored.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS publishedEventLocal (
          |  accountId TEXT NOT NULL,
          |  accountName TEXT NOT NULL,
          |  accountNameSearchField TEXT NOT NULL,
          |  searchList TEXT NOT NULL,
          |  eventId TEXT NOT NULL PRIMARY KEY,
          |  ownerId TEXT NOT NULL,
          |  imageUrl TEXT NOT NULL,
          |  startDate TEXT NOT NULL,
          |  endDate TEXT NOT NULL,
          |  bannerUrl TEXT NOT NULL,
          |  versionCode INTEGER NOT NULL,
          |  about TEXT NOT NULL,
          |  shortLocation TEXT NOT NULL,
          |  websiteUrl TEXT NOT NULL,
          |  socialList TEXT NOT NULL,
          |  sponsorImageUrl TEXT,
          |  sponsorClickUrl TEXT,
          |  isCommunityEvent INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS seenPerformanceLocal (
          |  performanceId TEXT NOT NULL PRIMARY KEY,
          |  artistId TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS subscriptionTopicLocal (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  eventId TEXT NOT NULL,
          |  accountId TEXT NOT NULL,
          |  topic TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Its five nullable columns are the ones YearDataQueries reads without !!.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS yearDataLocal (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  eventId TEXT NOT NULL,
          |  year INTEGER NOT NULL,
          |  version INTEGER NOT NULL,
          |  dateList TEXT NOT NULL,
          |  zoneId TEXT NOT NULL,
          |  stageList TEXT NOT NULL,
          |  faqList TEXT NOT NULL,
          |  mapUrl TEXT,
          |  directions TEXT,
          |  about TEXT,
          |  appVersion INTEGER NOT NULL,
          |  additionalContentTypeList TEXT NOT NULL,
          |  tagColorList TEXT NOT NULL,
          |  sponsorImageUrl TEXT,
          |  sponsorClickUrl TEXT
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    /**
     * The steps of the earlier versions are not kept, so an upgrade creates whichever tables are
     * missing; each callback runs once the schema has passed its version.
     */
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Any upward step re-runs create; since each statement uses IF NOT EXISTS, tables already
      // present keep their rows untouched and only missing ones are added.
      if (oldVersion < newVersion) {
        create(driver)
      }
      return QueryResult.Unit
    }

    // Example: oldVersion 10, newVersion 12 and one callback after 10. create runs for 10 to 11,
    // the callback's block runs and lastVersion becomes 11, then create runs again for 11 to 12.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Tracks the version the schema has reached so far, starting at the stored one.
      var lastVersion = oldVersion

      // Callbacks with afterVersion below oldVersion, or at or above newVersion, are dropped;
      // sorting makes the blocks run in version order whatever order they were passed in.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
      .sortedBy { it.afterVersion }
      .forEach { callback ->
        migrateInternal(driver, oldVersion = lastVersion, newVersion = callback.afterVersion + 1)
        // The block runs only after create, so the tables it expects already exist.
        callback.block(driver)
        // With two callbacks on the same afterVersion, the second sees lastVersion already past
        // it, so migrateInternal skips create but the block still runs.
        lastVersion = callback.afterVersion + 1
      }

      // Covers the range after the last callback, or the whole range when no callback applies;
      // when oldVersion equals newVersion nothing runs.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

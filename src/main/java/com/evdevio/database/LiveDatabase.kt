/*
 * Declares the database entry point, which exposes one query object per table or feature and runs
 * transactions through Transacter. The companion exposes the schema and a factory that takes an
 * SqlDriver. Both delegate to the schema and newInstance extensions on this class. Schema creates
 * the tables on a driver, and invoke builds the implementation over that same driver.
 */
package com.evdevio.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.evdevio.database.shared.newInstance
import com.evdevio.database.shared.schema

public interface LiveDatabase : Transacter {
  public val accountQueries: AccountQueries

  public val alarmQueries: AlarmQueries

  public val artistQueries: ArtistQueries

  public val currentVersionStateQueries: CurrentVersionStateQueries

  public val eventStatsQueries: EventStatsQueries

  public val favoritePerformanceQueries: FavoritePerformanceQueries

  public val joinedAnalyticsQueries: JoinedAnalyticsQueries

  public val myEventsQueries: MyEventsQueries

  public val notificationMessageQueries: NotificationMessageQueries

  public val pendingEventStatsQueries: PendingEventStatsQueries

  public val publishedEventsQueries: PublishedEventsQueries

  public val seenPerformanceQueries: SeenPerformanceQueries

  public val subscriptionTopicQueries: SubscriptionTopicQueries

  public val yearDataQueries: YearDataQueries

  public companion object {
    /**
     * A getter rather than a stored value, so each access asks the schema extension again.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = LiveDatabase::class.schema

    /**
     * Lets callers write LiveDatabase(driver) to obtain the implementation bound to that driver.
     */
    public operator fun invoke(driver: SqlDriver): LiveDatabase = LiveDatabase::class.newInstance(driver)
  }
}

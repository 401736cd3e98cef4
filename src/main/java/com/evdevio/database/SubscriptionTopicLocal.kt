/*
 * Immutable row of the subscriptionTopicLocal table, one field per column.
 */
package com.evdevio.database

data class SubscriptionTopicLocal(
    val id: String,
    val eventId: String,
    val accountId: String,
    val topic: String
)

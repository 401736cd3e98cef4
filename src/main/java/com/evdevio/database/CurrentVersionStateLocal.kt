/*
 * Immutable holder for one version-state record of an event, with seven non-null fields.
 */
package com.evdevio.database

data class CurrentVersionStateLocal(
  val id: String,
  val source: String,
  val eventId: String,
  val version: String,
  val artistVersion: Long,
  val lastMessageSent: String,
  val yearDataVersion: Long
)

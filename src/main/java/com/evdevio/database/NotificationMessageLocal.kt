package com.evdevio.database

/**
 * One notificationMessageLocal row. timeSent and futureSendDate hold LocalDateTime text;
 * selectedMessageType holds the message type's topic.
 */
public data class NotificationMessageLocal(
  public val id: String,
  public val eventId: String,
  public val subject: String,
  public val body: String,
  public val additionalContent: String,
  public val timeSent: String,
  public val futureSendDate: String?,
  public val selectedMessageType: String,
)

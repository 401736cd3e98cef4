package home

import common.TimeProvider
import data.messaging.MessagingRepositoryApi

/**
 * Filters schedule change notices against the guest messages of the event.
 */
class ScheduleChangeFilter(
    private val repository: MessagingRepositoryApi,
    private val timeProvider: TimeProvider,
)

package ui.screens.messageguests

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import common.TimeProvider
import data.account.ResultOf
import data.account.model.YearData
import data.artist.ArtistRepositoryApi
import data.messaging.MessagingRepositoryApi
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageTypes
import di.ContentSource
import di.MultiLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import common.randomUUID

/**
 * The message an organiser is writing to an event's guests: its type, subject, body and, for a scheduled one, when
 * it goes out (in the event's time zone; stored in UTC). Sending records the message's time on the event's live
 * version state as the backend holds it.
 */
class MessageGuestsViewModel(
    private val messagingRepository: MessagingRepositoryApi,
    private val artistRepository: ArtistRepositoryApi,
    private val logger: MultiLogger,
) : ScreenModel {

    data class MessageDraft(
        val key: String = "",
        val eventLookupData: EventLookupData? = null,
        val id: String? = null,
        val subject: String = "",
        val body: String = "",
        val type: NotificationMessageTypes = NotificationMessageTypes.General,
        val futureSendDate: LocalDateTime? = null,
        val isSending: Boolean = false,
        val isSent: Boolean = false,
        val error: Exception? = null,
    ) {
        val isSendable: Boolean get() = subject.isNotBlank() && body.isNotBlank() && !isSending
    }

    private val _messageDraft = MutableStateFlow(MessageDraft())
    val messageDraft: StateFlow<MessageDraft> = _messageDraft.asStateFlow()

    /**
     * Starts a new message (or the given scheduled [message]) when the screen is opened under a new [key]; the same
     * key again keeps what has been typed.
     */
    fun setFirstMessageAndResetIfNewKey(key: String, eventLookupData: EventLookupData, message: NotificationMessage?) {
        if (_messageDraft.value.key == key) return
        _messageDraft.value = MessageDraft(
            key = key,
            eventLookupData = eventLookupData,
            id = message?.id,
            subject = message?.subject.orEmpty(),
            body = message?.body.orEmpty(),
            type = message?.selectedMessageType ?: NotificationMessageTypes.General,
            futureSendDate = message?.futureSendDate?.toInstant(TimeZone.UTC)?.toLocalDateTime(TimeZone.of(eventLookupData.timeZoneId)),
        )
    }

    fun subjectChanged(subject: String) = _messageDraft.update { it.copy(subject = subject, isSent = false) }

    fun bodyChanged(body: String) = _messageDraft.update { it.copy(body = body, isSent = false) }

    fun typeChanged(type: NotificationMessageTypes) = _messageDraft.update { it.copy(type = type) }

    /** A null date sends the message now. */
    fun futureSendDateChanged(date: LocalDateTime?) = _messageDraft.update { it.copy(futureSendDate = date) }

    fun errorShown() = _messageDraft.update { it.copy(error = null) }

    /** Sends the message now, or schedules it when it has a send date. */
    fun sendMessage(yearData: YearData) {
        val draft = _messageDraft.value
        val eventLookupData = draft.eventLookupData ?: return
        if (!draft.isSendable) return
        _messageDraft.update { it.copy(isSending = true) }
        screenModelScope.launch {
            val message = NotificationMessage(
                id = draft.id ?: randomUUID(),
                eventId = eventLookupData.eventId,
                subject = draft.subject.trim(),
                body = draft.body.trim(),
                additionalContent = "",
                timeSent = TimeProvider.getTime(TimeZone.UTC),
                futureSendDate = draft.futureSendDate?.toInstant(TimeZone.of(eventLookupData.timeZoneId))?.toLocalDateTime(TimeZone.UTC),
                selectedMessageType = draft.type,
            )
            val result = try {
                if (message.futureSendDate != null) {
                    messagingRepository.scheduleMessage(message, eventLookupData)
                } else {
                    val versionState = artistRepository.getCurrentVersionState(ContentSource.Live, yearData)
                    // A scheduled message (it has an id) sent now replaces its scheduled copy.
                    if (draft.id != null) messagingRepository.sendScheduledMessage(message, versionState, eventLookupData, yearData)
                    else messagingRepository.sendMessage(message, versionState, eventLookupData, yearData)
                }
            } catch (e: Exception) {
                ResultOf.Failure(e)
            }
            when (result) {
                is ResultOf.Success -> _messageDraft.update {
                    MessageDraft(key = it.key, eventLookupData = eventLookupData, isSent = true)
                }

                is ResultOf.Failure -> {
                    logger.e("MessageGuestsViewModel: sending failed", result.exception)
                    _messageDraft.update { it.copy(isSending = false, error = result.exception) }
                }
            }
        }
    }
}
